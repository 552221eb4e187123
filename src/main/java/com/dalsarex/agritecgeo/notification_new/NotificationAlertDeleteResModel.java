package com.dalsarex.agritecgeo.notification_new;

/**
 * The server's reply to the deletion of an alert; the app reads only its status code.
 */
public class NotificationAlertDeleteResModel {
}
