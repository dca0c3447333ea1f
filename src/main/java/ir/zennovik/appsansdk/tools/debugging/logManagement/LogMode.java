/*
 * Categories a log entry carries; getLogList treats all as a filter that matches every category.
 */
package ir.zennovik.appsansdk.tools.debugging.logManagement;

public enum LogMode
{
    all, logs, warnings, errors, requests
}
