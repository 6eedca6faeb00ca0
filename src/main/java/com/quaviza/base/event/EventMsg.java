package com.quaviza.base.event;

/**
 * EventBus message: action names what happened, msg carries a short note with it.
 */
public class EventMsg
{
    private String action;
    private String msg;

    public EventMsg(String action, String msg)
    {
        this.action = action;
        this.msg = msg;
    }

    public String getAction()
    {
        return action;
    }
}
