/*
 * Declares one operation that takes a SysLog and returns a SysLog.
 */
package com.cyvetix.app.face;

import com.cyvetix.app.core.entity.SysLog;

public interface LogService {
    SysLog saveSystemLog(final SysLog sysLog);
}
