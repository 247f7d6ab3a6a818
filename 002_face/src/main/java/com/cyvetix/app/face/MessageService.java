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
     * Takes the user id as a String, while selectUserMessageByisread takes it as a Long.
     */
    List<Message> selectUserMessageRecoreds(final String userId);
    
    /**
     * The read flag is passed as a String, not a boolean.
     */
    int selectUserMessageByisread(final String isRead, final Long userId);
}
