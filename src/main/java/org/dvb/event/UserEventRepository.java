package org.dvb.event;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Holds user events in insertion order. An event that matches an existing one on family, type and
 * code is not added a second time.
 */
public class UserEventRepository extends RepositoryDescriptor implements Cloneable
{
    public UserEventRepository(String name)
    {
        super(name, null);
        m_userEvents = new LinkedList();
    }

    public void addAllArrowKeys()
    {
        // These char literals have the int values 38, 40, 37 and 39, which are the codes
        // removeAllArrowKeys removes. Keep the two lists in step.
        addKeyCode('&');
        addKeyCode('(');
        addKeyCode('%');
        addKeyCode('\'');
    }

    public void addAllColourKeys()
    {
        addKeyCode('\u0193');
        addKeyCode('\u0194');
        addKeyCode('\u0195');
        addKeyCode('\u0196');
        addKeyCode('\u0197');
        addKeyCode('\u0198');
    }

    public void addAllNumericKeys()
    {
        // '0' to '9' are 48 to 57, the codes removeAllNumericKeys removes.
        addKeyCode('0');
        addKeyCode('1');
        addKeyCode('2');
        addKeyCode('3');
        addKeyCode('4');
        addKeyCode('5');
        addKeyCode('6');
        addKeyCode('7');
        addKeyCode('8');
        addKeyCode('9');
    }

    public void addKey(int keycode)
    {
        addKeyCode(keycode);
    }

    public void addUserEvent(UserEvent event)
    {
        if(contains(event))
            return;
        else
        {
            m_userEvents.add(event);
            return;
        }
    }

    /**
     * Returns a new array in insertion order. An empty repository gives a zero-length array.
     */
    public UserEvent[] getUserEvent()
    {
        UserEvent ue[] = new UserEvent[m_userEvents.size()];
        Iterator i = m_userEvents.iterator();
        int p = 0;
        while(i.hasNext()) 
        {
            ue[p] = (UserEvent)i.next();
            p++;
        }
        return ue;
    }

    public void removeAllArrowKeys()
    {
        removeKey(38);
        removeKey(40);
        removeKey(37);
        removeKey(39);
    }

    public void removeAllColourKeys()
    {
        removeKey(403);
        removeKey(404);
        removeKey(405);
        removeKey(406);
        removeKey(407);
        removeKey(408);
    }

    public void removeAllNumericKeys()
    {
        removeKey(48);
        removeKey(49);
        removeKey(50);
        removeKey(51);
        removeKey(52);
        removeKey(53);
        removeKey(54);
        removeKey(55);
        removeKey(56);
        removeKey(57);
    }

    /**
     * Drops every event with this code, whatever its family or type. Both the pressed and released
     * entries go together.
     */
    public void removeKey(int keycode)
    {
        Iterator i = m_userEvents.iterator();
        do
        {
            if(!i.hasNext())
                break;
            UserEvent ue = (UserEvent)i.next();
            if(ue.getCode() == keycode)
                i.remove();
        } while(true);
    }

    public void removeUserEvent(UserEvent event)
    {
        m_userEvents.remove(event);
    }

    // Registers both the key-pressed and key-released events for the given code.
    private void addKeyCode(int keyCode)
    {
        UserEvent ue = new UserEvent(this, 1, 401, keyCode, '\uFFFF', -1L);
        addUserEvent(ue);
        ue = new UserEvent(this, 1, 402, keyCode, '\uFFFF', -1L);
        addUserEvent(ue);
    }

    protected Object clone()
    {
        try
        {
            UserEventRepository result = (UserEventRepository)super.clone();
            // LinkedList.clone is shallow. The clone gets its own list, but the UserEvent objects
            // are shared with the original.
            result.m_userEvents = (LinkedList)m_userEvents.clone();
            return result;
        }
        catch(CloneNotSupportedException e)
        {
            // Unreachable while this class implements Cloneable.
            throw new InternalError();
        }
    }

    /**
     * Only family, type and code are compared, so every other field of the event is ignored.
     */
    boolean contains(UserEvent event)
    {
        Iterator i = m_userEvents.iterator();
        UserEvent ue;
        do
        {
            if(!i.hasNext())
                return false;
            ue = (UserEvent)i.next();
        } while(ue.getFamily() != event.getFamily() || ue.getType() != event.getType() || ue.getCode() != event.getCode());
        return true;
    }

    private LinkedList m_userEvents;
}
