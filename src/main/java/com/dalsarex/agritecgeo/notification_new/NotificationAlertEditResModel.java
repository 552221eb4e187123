package com.dalsarex.agritecgeo.notification_new;

/**
 * The server's reply to an edit of an alert; the app reads only its status code.
 */
public class NotificationAlertEditResModel {
}
