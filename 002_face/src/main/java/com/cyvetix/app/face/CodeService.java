/*
 * Declares two operations keyed by a phone string and an int type, both returning ResponseJson.
 */
package com.cyvetix.app.face;

import com.cyvetix.wechat.tools.ResponseJson;

public interface CodeService {
    ResponseJson sendCode(final String phone, final int type);
    
    ResponseJson validCode(final String phone, final String code, final int type);
}
