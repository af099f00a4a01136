package org.dvb.event;

import java.util.EventObject;

/**
 * A user input event; for keys the family is 1, the type the AWT key event id and the code the
 * key code. Modifiers and time are not kept: nothing reads them.
 */
public class UserEvent extends EventObject {

	private int m_family;

	private int m_type;

	private int m_code;

	public UserEvent(Object source, int family, int type, int code, int modifiers, long when) {
		super(source);
		m_family = family;
		m_type = type;
		m_code = code;
	}

	public int getFamily() {
		return m_family;
	}

	public int getType() {
		return m_type;
	}

	public int getCode() {
		return m_code;
	}
}
