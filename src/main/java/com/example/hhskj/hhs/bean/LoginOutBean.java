/*
 * Declares no fields of its own; it carries only the inherited status and msg.
 */
package com.example.hhskj.hhs.bean;

public class LoginOutBean extends RegisterBean {
}
