package com.cyvetix.app.face;

import com.cyvetix.app.core.entity.Message;
import com.cyvetix.app.core.entity.User;
import com.cyvetix.app.core.serch.SerchParam;
import com.cyvetix.wechat.core.entity.PageBean;

import java.util.List;

public interface MessageService {
    /**
     * Listing pages through a PageBean, while the count takes a SerchParam, so a page and its
     * total are built from different objects.
     */
    List<User> selectUser(final PageBean pageBean);
    
    int selectUserCount(final SerchParam serchParam);
    
    int updateMessage(final Message message);
    
    int insertMessage(final Message message);
    
    int selectMessageCount(final SerchParam serchParam);
    
    List<Message> selectMessageRecoreds(final PageBean pageBean);
    
    List<Message> selectSysMessageRecoreds();
    
    Message selectUserMessageByid(final Long messageId);
    
    /**
     * Takes the user's token; null for a bad token.
     */
    List<Message> selectUserMessageRecoreds(final String token);
    
    /**
     * Takes the user's token and the read flag; -1 for a bad token.
     */
    int selectUserMessageByisread(final String token, final Long isRead);
}
