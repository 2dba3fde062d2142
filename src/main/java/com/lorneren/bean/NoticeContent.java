/*
 * Wraps one content string and prints it as a one-key JSON-shaped string, with the value placed
 * inside quotes as it is.
 */
package com.lorneren.bean;

public class NoticeContent
{

    private String content;

    public String getContent()
    {
        return content;
    }

    public void setContent(String content)
    {
        this.content = content;
    }

    @Override
    public String toString()
    {
        return "{" +
                "\"content\":\"" + content + "\"" +
                '}';
    }
}
