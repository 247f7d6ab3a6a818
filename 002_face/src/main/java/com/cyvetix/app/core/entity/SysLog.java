package com.cyvetix.app.core.entity;

public class SysLog {
}
