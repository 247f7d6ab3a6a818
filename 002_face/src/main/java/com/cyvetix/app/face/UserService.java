/*
 * Declares User account operations; seven take a token string, while the rest work from a phone,
 * id, username, User, IP or no argument at all.
 */
package com.cyvetix.app.face;

import com.cyvetix.app.core.dto.RemoteIpInfoDTO;
import com.cyvetix.app.core.dto.UserDTO;
import com.cyvetix.app.core.entity.User;

public interface UserService {
    User validateUserToken(final String token);
    
    User register(final String phone, final String password, final String code);
    
    User thirdPartBindingPhone(final String token, final String phone);
    
    User findById(final Long id);
    
    /**
     * The result is declared as Object rather than User, so a caller has to check its runtime type
     * before treating it as a User.
     */
    Object login(final String username, final String password);
    
    User thirdPartLogin(final String openId, final String type, final String nickName, final String displayPicture, final String token);
    
    User updateUserInfo(final User user, final String token);
    
    String updateDisplayPicture(final String displayPicture, final String token);
    
    User changePhone(final String phone, final String token);
    
    /**
     * Returns an int, as resetPassWord does, whereas the other account updates return a User or a
     * String.
     */
    int changePassword(final String oldPassword, final String newPassword, final String token);
    
    int resetPassWord(final String phone, final String password);
    
    UserDTO tuyaConnect(final User user);
    
    String getStartPage();
    
    RemoteIpInfoDTO getLocation(final String ip);
    
    String getApkVersion();
    
    String selectUserAvator(final Long userId);
    
    User selectUserByUsername(final String username);
}
