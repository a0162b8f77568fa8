/*
 * Plain bean with one string tag. Receivers call getWhat to decide whether to handle an event.
 */
package com.peldevan.android.frame.event;

/**
 * EventBus事件基类: what names the receiver the event is meant for.
 */
public class BaseEvent {

	private String what;

	public String getWhat() {
		return what;
	}

	public void setWhat(String what) {
		this.what = what;
	}
}
