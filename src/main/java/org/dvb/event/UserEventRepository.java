/*
 * Keeps a named set of key UserEvents in a LinkedList, in insertion order. The add helpers
 * register a pressed and a released event for each key code through addKeyCode. addUserEvent skips
 * an event when contains finds one with the same family, type and code. removeKey drops every
 * entry with a code, whatever its type. clone gives the copy its own list, and getUserEvent
 * returns the entries as a new array on each call.
 */
package org.dvb.event;

import java.awt.event.KeyEvent;
import java.util.Iterator;
import java.util.LinkedList;

public class UserEventRepository extends RepositoryDescriptor implements Cloneable
{
    public UserEventRepository(String name)
    {
        super(name, null);
        // Starts empty, so getUserEvent on a fresh repository returns a zero-length array.
        m_userEvents = new LinkedList();
    }

    public void addAllArrowKeys()
    {
        addKeyCode(KeyEvent.VK_UP);
        addKeyCode(KeyEvent.VK_DOWN);
        addKeyCode(KeyEvent.VK_LEFT);
        addKeyCode(KeyEvent.VK_RIGHT);
    }

    public void addAllColourKeys()
    {
        // Six fixed codes, each added as a pressed and a released event, so this adds twelve
        // entries unless some are already present.
        addKeyCode(403);
        addKeyCode(404);
        addKeyCode(405);
        addKeyCode(406);
        addKeyCode(407);
        addKeyCode(408);
    }

    public void addAllNumericKeys()
    {
        addKeyCode(KeyEvent.VK_0);
        addKeyCode(KeyEvent.VK_1);
        addKeyCode(KeyEvent.VK_2);
        addKeyCode(KeyEvent.VK_3);
        addKeyCode(KeyEvent.VK_4);
        addKeyCode(KeyEvent.VK_5);
        addKeyCode(KeyEvent.VK_6);
        addKeyCode(KeyEvent.VK_7);
        addKeyCode(KeyEvent.VK_8);
        addKeyCode(KeyEvent.VK_9);
    }

    public void addKey(int keycode)
    {
        // Same as the private addKeyCode, so one call adds up to two events (pressed and
        // released).
        addKeyCode(keycode);
    }

    public void addUserEvent(UserEvent event)
    {
        // Duplicates are judged only by family, type and code, so two events that differ only in
        // other fields count as the same and the second is dropped.
        if(!contains(event))
            m_userEvents.add(event);
    }

    public UserEvent[] getUserEvent()
    {
        // The array is sized from the current list and filled in iteration order, so it matches
        // insertion order; callers get a fresh array and changing it does not touch the list.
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
        removeKey(KeyEvent.VK_UP);
        removeKey(KeyEvent.VK_DOWN);
        removeKey(KeyEvent.VK_LEFT);
        removeKey(KeyEvent.VK_RIGHT);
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
        removeKey(KeyEvent.VK_0);
        removeKey(KeyEvent.VK_1);
        removeKey(KeyEvent.VK_2);
        removeKey(KeyEvent.VK_3);
        removeKey(KeyEvent.VK_4);
        removeKey(KeyEvent.VK_5);
        removeKey(KeyEvent.VK_6);
        removeKey(KeyEvent.VK_7);
        removeKey(KeyEvent.VK_8);
        removeKey(KeyEvent.VK_9);
    }

    public void removeKey(int keycode)
    {
        // The iterator's own remove is used so entries can be dropped during the walk without a
        // ConcurrentModificationException. Example: after addAllArrowKeys,
        // removeKey(KeyEvent.VK_UP) removes both the pressed and released entries, leaving six.
        Iterator i = m_userEvents.iterator();
        while(i.hasNext())
        {
            UserEvent ue = (UserEvent)i.next();
            if(ue.getCode() == keycode)
                i.remove();
        }
    }

    public void removeUserEvent(UserEvent event)
    {
        // LinkedList.remove(Object) matches with equals, not the family/type/code test that
        // contains uses, and drops only the first match.
        m_userEvents.remove(event);
    }

    // Registers both the key-pressed and key-released events for the given code.
    private void addKeyCode(int keyCode)
    {
        UserEvent ue = new UserEvent(this, 1, KeyEvent.KEY_PRESSED, keyCode, '\uFFFF', -1L);
        addUserEvent(ue);
        ue = new UserEvent(this, 1, KeyEvent.KEY_RELEASED, keyCode, '\uFFFF', -1L);
        addUserEvent(ue);
    }

    protected Object clone()
    {
        try
        {
            UserEventRepository result = (UserEventRepository)super.clone();
            // LinkedList.clone is shallow: the copy gets its own list, so adds and removes stay
            // separate, but the UserEvent objects are shared.
            result.m_userEvents = (LinkedList)m_userEvents.clone();
            return result;
        }
        catch(CloneNotSupportedException e)
        {
            // Cloneable is implemented here, so the checked exception is only converted, not
            // expected.
            throw new InternalError();
        }
    }

    boolean contains(UserEvent event)
    {
        Iterator i = m_userEvents.iterator();
        UserEvent ue;
        do
        {
            // An empty list, or reaching the end without a match, gives false. The loop exits with
            // true at the first entry whose family, type and code all equal the argument's.
            if(!i.hasNext())
                return false;
            ue = (UserEvent)i.next();
        } while(ue.getFamily() != event.getFamily() || ue.getType() != event.getType() || ue.getCode() != event.getCode());
        return true;
    }

    private LinkedList m_userEvents;
}
