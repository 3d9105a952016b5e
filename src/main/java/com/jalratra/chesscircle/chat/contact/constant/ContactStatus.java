/*
 * Holds the contact-info type value that marks a registered phone number.
 */
package com.jalratra.chesscircle.chat.contact.constant;

import java.io.Serializable;

/**
 * 通讯录联系人的状态：REGISTERED 为手机号已注册本应用（ContactInfo.type）
 */
public class ContactStatus implements Serializable {

    public static final int REGISTERED = 1;
}
