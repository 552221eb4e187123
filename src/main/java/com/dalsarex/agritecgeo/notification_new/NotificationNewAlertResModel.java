package com.dalsarex.agritecgeo.notification_new;

/**
 * The server's reply to a new alert; the app reads only its status code.
 */
public class NotificationNewAlertResModel {
}
