/*
 * Models one HAVi screen plane as a resource that one client can reserve, and as the chooser of
 * that plane's display configuration. reserveDevice takes the device from any current holder,
 * first asking it to give the device up and then clearing it through releaseDeviceForcely. Each
 * reservation and release is reported to resource status listeners. Configuration listeners are
 * wrapped with the calling xlet's context, so their events run on that xlet's event queue.
 * checkCurrentVideo and isS3DSettingAllow test configuration changes against the video being
 * played and the 2D or 3D output mode. syncScreenConfiguration carries one plane's new resolution
 * and 2D/3D type to the other planes by editing their current templates and asking each device for
 * its best configuration.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.event.BDJHSconfigEventObject;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.RegisterAccessHelper;
import com.cl.bdj.helper.RegistryHelper;
import com.cl.bdj.helper.VideoAttribute;
import com.cl.bdj.main.BDRootScene;
import com.cl.bdj.media.BasicPlayer;
import com.cl.bdj.media.PlayListPlayer;
import com.cl.bdj.media.PlayerManager;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;
import com.cl.bdj.util.BDJTrace;

import java.awt.Dimension;
import java.lang.reflect.Array;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.blurayx.s3d.ui.HBackgroundConfigTemplateS3D;
import org.blurayx.s3d.ui.HGraphicsConfigTemplateS3D;
import org.blurayx.s3d.ui.HVideoConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.davic.resources.ResourceClient;
import org.davic.resources.ResourceProxy;
import org.davic.resources.ResourceServer;
import org.davic.resources.ResourceStatusListener;
import org.havi.ui.event.HScreenConfigurationEvent;
import org.havi.ui.event.HScreenConfigurationListener;
import org.havi.ui.event.HScreenDeviceReleasedEvent;
import org.havi.ui.event.HScreenDeviceReservedEvent;

/**
 * A screen device that one ResourceClient can reserve at a time. It also records the xlet context
 * that made the reservation, so that only that xlet can release the device through releaseDevice.
 * Configurations are chosen from m_configurations by template score.
 */
public class HScreenDevice implements ResourceProxy, ResourceServer
{
    // Delivers configuration events on the event queue of the xlet that registered the listener
    private class HScreenConfigurationListenerWrapper implements HScreenConfigurationListener
    {
        /**
         * The application's listener; every event delivery and equality check goes to it.
         */
        public HScreenConfigurationListener m_listener;
        /**
         * Captured at registration; it is null when the listener was added from a thread with no
         * xlet context, and then report drops every event.
         */
        public MainXletContext m_context;

        public HScreenConfigurationListenerWrapper(HScreenConfigurationListener listener, MainXletContext context)
        {
            m_listener = listener;
            m_context = context;
        }

        // Equal to the listener it wraps, so that removeScreenConfigurationListener finds it
        public boolean equals(Object o)
        {
            return o == this || o == m_listener;
        }

        public int hashCode()
        {
            // Hashes the wrapped listener's identity to match equals, so a wrapper and its
            // listener hash alike.
            return System.identityHashCode(m_listener);
        }

        /**
         * Drops the event for a missing or disposed context; otherwise it either reports at once
         * or queues a callEvent that reports later on the xlet's event queue.
         */
        public void report(final HScreenConfigurationEvent event)
        {
            if(m_context == null)
            {
                BDJTrace.error("This is System thread, it should not register a listener");
                return;
            }
            if(m_context.isDisposed())
                return;
            // A multicaster is reported directly on the caller's thread instead of being queued.
            if(m_listener instanceof HEventMulticaster)
            {
                m_listener.report(event);
            } else
            {
                BDJHSconfigEventObject eventObject = new BDJHSconfigEventObject() {
                    public void callEvent()
                    {
                        if(m_listener != null)
                        {
                            // Any Throwable from the listener is logged and swallowed, so it does
                            // not escape callEvent into the queue that runs it.
                            try
                            {
                                m_listener.report(event);
                            }
                            catch(Throwable throwable)
                            {
                                BDJTrace.error("throw an exception " + throwable);
                            }
                        }
                    }

                    // The event holds nothing that needs freeing, so release does nothing.
                    public void release()
                    {
                    }
                };
                m_context.getEventQueue().postEvent(eventObject);
            }
        }
    }

    public void addResourceStatusEventListener(ResourceStatusListener listener)
    {
        if(RegistryHelper.isTraceListener())
            BDJTrace.info("Listener = " + listener);
        // Listeners are combined through HEventMulticaster; the field is null until one is added,
        // and reservation and release check for null before firing.
        m_resourceStatusListener = HEventMulticaster.add(m_resourceStatusListener, listener);
    }

    public void addScreenConfigurationListener(HScreenConfigurationListener listener)
    {
        if(RegistryHelper.isTraceListener())
            BDJTrace.info("Listener = " + listener);
        // A new wrapper is made on each call, and each wrapper delivers to the context that is
        // current at the time of this call.
        m_screenConfigurationListener = HEventMulticaster.add(m_screenConfigurationListener, new HScreenConfigurationListenerWrapper(listener, MainXletContext.getCurrentContext()));
    }

    public void addScreenConfigurationListener(HScreenConfigurationListener listener, HScreenConfigTemplate template)
    {
        if(RegistryHelper.isTraceListener())
            BDJTrace.info("Listener = " + listener);
        m_screenConfigurationListener = HEventMulticaster.add(m_screenConfigurationListener, new HScreenConfigurationListenerWrapper(listener, MainXletContext.getCurrentContext()));
    }

    public ResourceClient getClient()
    {
        // Null while the device is free.
        return m_currentResourceClient;
    }

    public String getIDstring()
    {
        return m_idString;
    }

    public Dimension getScreenAspectRatio()
    {
        // Builds a fresh Dimension on each call from the shared static ratio, which is 0 by 0
        // until updateScreenAspectRatio runs.
        return new Dimension(s_aspectRatioX, s_aspectRatioY);
    }

    public void releaseDevice()
    {
        BDJTrace.info(this + " to release device");
        MainXletContext context = MainXletContext.getCurrentContext();
        // Only the xlet context that reserved the device may release it. The check is by identity,
        // and any other caller returns quietly with the device still held.
        if(m_currentReserver != context)
        {
            BDJTrace.info(this + " to release device: failed, not reserved by current xlet");
            return;
        } else
        {
            BDJTrace.info(this + " to release device: ok");
            releaseDeviceForcely();
            return;
        }
    }

    public void removeResourceStatusEventListener(ResourceStatusListener listener)
    {
        if(RegistryHelper.isTraceListener())
            BDJTrace.info("Listener = " + listener);
        m_resourceStatusListener = HEventMulticaster.remove(m_resourceStatusListener, listener);
    }

    public void removeScreenConfigurationListener(HScreenConfigurationListener listener)
    {
        if(RegistryHelper.isTraceListener())
            BDJTrace.info("Listener = " + listener);
        m_screenConfigurationListener = HEventMulticaster.remove(m_screenConfigurationListener, listener);
    }

    public synchronized boolean reserveDevice(ResourceClient client)
    {
        // The calling xlet's context, stored as reserver on success so that releaseDevice can
        // match it later.
        MainXletContext context = MainXletContext.getCurrentContext();
        BDJTrace.info(this + " to reserve device");
        // For the same client by identity this returns true with no events and no change of
        // reserver, even when a different xlet makes the call. Passing null while the device is
        // free also returns here, and no reserver is recorded.
        if(m_currentResourceClient == client)
        {
            BDJTrace.info(this + " to reserve device: ok, already reserved by current client");
            return true;
        }
        if(m_currentResourceClient != null)
        {
            // The holder is asked to give the device up first; if it declines, release is called
            // on it anyway. Any exception from either call is ignored.
            try
            {
                if(!m_currentResourceClient.requestRelease(this, null))
                    m_currentResourceClient.release(this);
            }
            catch(Exception exception) { }
            // Whatever the holder answered, the device is then taken from it, so a reservation
            // here takes the device from an existing holder.
            releaseDeviceForcely();
        }
        // After a forced release this field is null. Reservation is synchronized, so no other
        // thread can reserve the device in between.
        if(m_currentResourceClient == null)
        {
            m_currentReserver = context;
            m_currentResourceClient = client;
            if(m_resourceStatusListener != null)
                m_resourceStatusListener.statusChanged(new HScreenDeviceReservedEvent(m_currentResourceClient));
            BDJTrace.info(this + " to reserve device: ok");
            return true;
        } else
        {
            BDJTrace.info(this + " to reserve device: failed");
            return false;
        }
    }

    /**
     * Package-private; a new device starts unreserved, with m_configurations null.
     */
    HScreenDevice()
    {
        m_currentResourceClient = null;
    }

    /**
     * Fires the released event naming the outgoing client, which is null if there is none, and
     * only then tells that client through notifyRelease. It then clears client and reserver
     * together. A failing notifyRelease is ignored, so the fields are still cleared.
     */
    private synchronized void releaseDeviceForcely()
    {
        if(m_resourceStatusListener != null)
            m_resourceStatusListener.statusChanged(new HScreenDeviceReleasedEvent(m_currentResourceClient));
        if(null != m_currentResourceClient)
        {
            try
            {
                m_currentResourceClient.notifyRelease(this);
            }
            catch(Exception exception) { }
        }
        m_currentResourceClient = null;
        m_currentReserver = null;
    }

    /**
     * Null while the device is unreserved.
     */
    protected MainXletContext getReserver()
    {
        return m_currentReserver;
    }

    protected void releaseDeviceForcely(MainXletContext context)
    {
        // Releases on behalf of the given context and does nothing unless that context is the
        // reserver. Passing null acts only when no xlet holds the device, and then it fires a
        // released event with a null client.
        if(m_currentReserver != context)
            return;
        try
        {
            // Same give-up request as in reserveDevice: if the client declines, it is released
            // anyway, and exceptions are ignored.
            if(null != m_currentResourceClient && !m_currentResourceClient.requestRelease(this, null))
                m_currentResourceClient.release(this);
        }
        catch(Exception exception) { }
        releaseDeviceForcely();
    }

    // Returns false when switching between 1920 and 960 wide resolutions while video is presented
    protected boolean checkCurrentVideo(HScreenConfiguration config)
        throws HConfigurationException
    {
        // Only the first active player returned for argument 1 is examined.
        BasicPlayer players[] = PlayerManager.getInstance().getActivePlayer(1);
        // With no player, or nothing being presented, every configuration change is allowed.
        if(players == null || players.length == 0 || !players[0].isMediaPresented())
            return true;
        HVideoConfiguration currentVideoConfig = HScreen.getDefaultHScreen().getDefaultHVideoDevice().getCurrentConfiguration();
        Dimension videoResolution = null;
        Dimension videoAspectRatio = null;
        // The first player is cast to PlayListPlayer. When it reports no video attribute, the
        // video is treated as 1920x1080 at 16:9.
        VideoAttribute videoAttribute = ((PlayListPlayer)players[0]).getVideoAttribute();
        if(null != videoAttribute)
        {
            videoResolution = videoAttribute.getVideoResolution();
            videoAspectRatio = videoAttribute.getVideoAspectRatio();
        } else
        {
            videoResolution = new Dimension(1920, 1080);
            videoAspectRatio = new Dimension(16, 9);
        }
        // currentConfig is the present configuration of the same plane kind as config, so
        // fromWidth and toWidth compare like with like.
        HScreenConfiguration currentConfig = null;
        if(config instanceof HVideoConfiguration)
            currentConfig = HScreen.getDefaultHScreen().getDefaultHVideoDevice().getCurrentConfiguration();
        else if(config instanceof HBackgroundConfiguration)
            currentConfig = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice().getCurrentConfiguration();
        else if(config instanceof HGraphicsConfiguration)
            currentConfig = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration();
        int fromWidth = currentConfig.getPixelResolution().width;
        int toWidth = config.getPixelResolution().width;
        // Keep-resolution state is always read from the video plane; only a video target supplies
        // its own new value.
        boolean fromKeep = currentVideoConfig.getKeepResolution();
        boolean toKeep = false;
        if(config instanceof HVideoConfiguration)
            toKeep = ((HVideoConfiguration)config).getKeepResolution();
        else
            toKeep = currentVideoConfig.getKeepResolution();
        // True when keep-resolution is on now but would be off after the change.
        boolean keepDropped = fromKeep && !toKeep;
        // Without keep-resolution, the video frame must fit the new plane. The frame aspect ratio
        // computed from the video resolution and the target pixel aspect ratio must equal the
        // video's own aspect ratio.
        if(!toKeep && !videoAspectRatio.equals(HDeviceConfigurationHelper.getFrameAspectRatio(videoResolution, config.getPixelAspectRatio())))
            throw new HConfigurationException("want to change aspect ratio and video is played!");
        // At the same width, the only refusal is dropping keep-resolution while video that is not
        // 1920 wide plays. For example, 1280-wide video with keep going from on to off throws.
        if(fromWidth == toWidth)
        {
            if(keepDropped && videoResolution.width != 1920)
                throw new HConfigurationException("only if no video or 1920 video is played");
        } else
        {
            // Switching from 1920 to 960 or back passes the same keep check and then returns false
            // rather than true.
            boolean between1920And960 = fromWidth == 1920 && toWidth == 960 || fromWidth == 960 && toWidth == 1920;
            if(between1920And960)
            {
                if(keepDropped && videoResolution.width != 1920)
                    throw new HConfigurationException("only if no video or 1920 video is played");
                return false;
            }
            // Any other width change passes only if keep-resolution is on now and the target is
            // 720 wide and matches the video width, or if the plane is 720 wide now and
            // keep-resolution is on after the change. For example, 1920 to 720 with keep on and
            // 720-wide video passes, while 1920 to 1280 throws.
            if((!fromKeep || toWidth != 720 || toWidth != videoResolution.width) && (fromWidth != 720 || !toKeep))
                throw new HConfigurationException("can't set resolution conflict with video being played");
        }
        return true;
    }

    protected boolean isS3DSettingAllow(HScreenConfiguration config)
    {
        // Same players as checkCurrentVideo; checkPlayerStart on the first one decides whether
        // playback counts as started.
        BasicPlayer players[] = PlayerManager.getInstance().getActivePlayer(1);
        // Entering 3D from 2D output needs a stereoscopic display capability other than 0 and no
        // started player.
        if(config.is3DConfiguration() && !BDJPlaneControlHelper.is3DOutputMode())
        {
            if(RegisterAccessHelper.getStereoScopicDisplayCap() == 0)
                return false;
            if(players != null && players.length != 0 && players[0].checkPlayerStart())
                return false;
        }
        // Leaving 3D for 2D is refused while a player has started.
        if(!config.is3DConfiguration() && BDJPlaneControlHelper.is3DOutputMode() && players != null && players.length != 0 && players[0].checkPlayerStart())
            return false;
        // Staying in 3D with a started player allows only a configuration whose pixel resolution
        // equals the current video configuration's. Every other case, such as 2D to 2D, is
        // allowed.
        if(config.is3DConfiguration() && BDJPlaneControlHelper.is3DOutputMode() && players != null && players.length != 0 && players[0].checkPlayerStart())
        {
            HVideoConfiguration currentVideoConfig = HScreen.getDefaultHScreen().getDefaultHVideoDevice().getCurrentConfiguration();
            if(!currentVideoConfig.getPixelResolution().equals(config.getPixelResolution()))
                return false;
        }
        return true;
    }

    protected void notifyScreenConfigurationListeners(HScreenConfigurationEvent event)
    {
        // Reports through the chained wrappers, and each wrapper may queue the event for its own
        // xlet, so listeners can run after this returns.
        if(m_screenConfigurationListener != null)
            m_screenConfigurationListener.report(event);
    }

    protected HScreenConfiguration getBestConfig(HScreenConfigTemplate templates[])
    {
        // Null templates or a null configuration array give null.
        if(templates == null || m_configurations == null)
            return null;
        // Templates are tried in array order, and the first valid one that yields a configuration
        // wins; later templates act as fallbacks.
        for(int i = 0; i < templates.length; i++)
        {
            if(!templates[i].isValid())
                continue;
            // Starting at -1 means a configuration must score above -1 to be picked. The strict >
            // keeps the earliest of equal scores.
            int bestScore = -1;
            HScreenConfiguration bestConfig = null;
            boolean isS3DTemplate = templates[i] instanceof HBackgroundConfigTemplateS3D || templates[i] instanceof HVideoConfigTemplateS3D || templates[i] instanceof HGraphicsConfigTemplateS3D;
            for(int k = 0; k < m_configurations.length; k++)
            {
                // 3D configurations are considered only for the S3D template types.
                if(!isS3DTemplate && m_configurations[k].is3DConfiguration())
                    continue;
                int score = templates[i].matchScore(m_configurations[k]);
                if(score > bestScore)
                {
                    bestScore = score;
                    bestConfig = m_configurations[k];
                }
            }

            if(bestConfig != null)
            {
                // The element of m_configurations itself, not a copy, is given the winning
                // template and returned.
                bestConfig.setHScreenConfiguration(templates[i]);
                return bestConfig;
            }
        }

        return null;
    }

    protected HScreenConfiguration[] getCurrentOutputModeConfigs()
    {
        // In 3D output mode the device's own array is returned, so writes into it reach the
        // device. In 2D a new filtered array is built; for example {2D a, 3D b, 2D c} becomes {a,
        // c}.
        if(BDJPlaneControlHelper.is3DOutputMode())
            return m_configurations;
        List list = new ArrayList();
        for(int i = 0; i < m_configurations.length; i++)
            if(!m_configurations[i].is3DConfiguration())
                list.add(m_configurations[i]);

        // The result array is built with the runtime component type of m_configurations, so
        // callers can cast it to the concrete subclass array type.
        Object array[] = (Object[])Array.newInstance(m_configurations.getClass().getComponentType(), list.size());
        return (HScreenConfiguration[])list.toArray(array);
    }

    protected void setTemplateWithDefault(HScreenConfigTemplate template, int pixelX, int pixelY, int ratioX, int ratioY)
    {
        // A null template is skipped. Otherwise pixel aspect ratio, resolution and a full-screen
        // rectangle from 0,0 to 1,1 in normalised coordinates are all set as REQUIRED.
        if(template != null)
        {
            template.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, new Dimension(ratioX, ratioY), HScreenConfigTemplate.REQUIRED);
            template.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(pixelX, pixelY), HScreenConfigTemplate.REQUIRED);
            template.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, new HScreenRectangle(0.0F, 0.0F, 1.0F, 1.0F), HScreenConfigTemplate.REQUIRED);
        }
    }

    protected List createSupportedTemplates(HScreenConfigTemplate seed, int twoDResolutions[][], int threeDResolutions[][])
    {
        // Each resolution row holds width, height, aspect ratio x and aspect ratio y, in that
        // order.
        List list = new LinkedList();
        HScreenConfigTemplate template = seed;
        // The seed itself is changed to require TWOD_OUTPUT in preference 17; the list holds only
        // clones, never the seed.
        template.setPreference(17, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
        for(int i = 0; i < twoDResolutions.length; i++)
        {
            // Each template clones the previous one, so settings carry forward. The 3D entries
            // start from the last 2D clone (or from the seed) and override preference 17.
            template = (HScreenConfigTemplate)template.clone();
            setTemplateWithDefault(template, twoDResolutions[i][0], twoDResolutions[i][1], twoDResolutions[i][2], twoDResolutions[i][3]);
            list.add(template);
        }

        // Each 3D row yields two templates, one per plane property, so n 2D rows and m 3D rows
        // give n + 2m entries. For example, 2 and 1 give four: two 2D templates, then ONE_PLANE
        // and TWO_PLANES at the 3D size.
        S3DProperty planeProperties[] = {
            S3DProperty.ONE_PLANE, S3DProperty.TWO_PLANES
        };
        for(int j = 0; j < threeDResolutions.length; j++)
        {
            for(int k = 0; k < planeProperties.length; k++)
            {
                template = (HScreenConfigTemplate)template.clone();
                setTemplateWithDefault(template, threeDResolutions[j][0], threeDResolutions[j][1], threeDResolutions[j][2], threeDResolutions[j][3]);
                template.setPreference(17, planeProperties[k], HScreenConfigTemplate.REQUIRED);
                list.add(template);
            }

        }

        return list;
    }

    private boolean syncPresentationType(HScreenConfigTemplate template, boolean toThreeD)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        // Returns true only when the template was changed; non-S3D templates are left as they are
        // and give false.
        if(template instanceof HVideoConfigTemplateS3D)
        {
            HVideoConfigTemplateS3D videoTemplate = (HVideoConfigTemplateS3D)template;
            // Anything other than TWOD_OUTPUT in preference 17, null included, counts as 3D, so a
            // template already on the wanted side is left unchanged.
            boolean isThreeDTemplate = videoTemplate.getPreferenceObject(17) != S3DProperty.TWOD_OUTPUT;
            if(isThreeDTemplate == toThreeD)
                return false;
            if(toThreeD)
            {
                // Video moves to 3D as TWO_PLANES and also sets preference 16 to REQUIRED_NOT with
                // a null value; background and graphics below use ONE_PLANE.
                videoTemplate.setPreference(17, S3DProperty.TWO_PLANES, HScreenConfigTemplate.REQUIRED);
                videoTemplate.setPreference(16, null, HScreenConfigTemplate.REQUIRED_NOT);
            } else
            {
                videoTemplate.setPreference(17, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
            }
            return true;
        }
        if(template instanceof HBackgroundConfigTemplateS3D)
        {
            HBackgroundConfigTemplateS3D backgroundTemplate = (HBackgroundConfigTemplateS3D)template;
            boolean isThreeDTemplate = backgroundTemplate.getPreferenceObject(17) != S3DProperty.TWOD_OUTPUT;
            if(isThreeDTemplate == toThreeD)
                return false;
            if(toThreeD)
                backgroundTemplate.setPreference(17, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
            else
                backgroundTemplate.setPreference(17, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
            return true;
        }
        if(template instanceof HGraphicsConfigTemplateS3D)
        {
            HGraphicsConfigTemplateS3D graphicsTemplate = (HGraphicsConfigTemplateS3D)template;
            boolean isThreeDTemplate = graphicsTemplate.getPreferenceObject(17) != S3DProperty.TWOD_OUTPUT;
            if(isThreeDTemplate == toThreeD)
                return false;
            if(toThreeD)
                graphicsTemplate.setPreference(17, S3DProperty.ONE_PLANE, HScreenConfigTemplate.REQUIRED);
            else
                graphicsTemplate.setPreference(17, S3DProperty.TWOD_OUTPUT, HScreenConfigTemplate.REQUIRED);
            return true;
        } else
        {
            return false;
        }
    }

    private boolean syncResolution(HScreenConfigTemplate template, Dimension pixelResolution, Dimension pixelAspectRatio)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        // Returns whether the template was changed. For video and background, a 960x540 request is
        // raised to 1920x1080.
        if(template instanceof HVideoConfigTemplateS3D)
        {
            HVideoConfigTemplateS3D videoTemplate = (HVideoConfigTemplateS3D)template;
            if(pixelResolution.equals(new Dimension(960, 540)))
            {
                Dimension currentResolution = (Dimension)videoTemplate.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
                // If the template is already 1920x1080, nothing is changed, not even the aspect
                // ratio, and false is returned. Any other request always writes both values and
                // returns true, even when they equal the current ones.
                if(currentResolution.equals(new Dimension(1920, 1080)))
                    return false;
                videoTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
            } else
            {
                videoTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, pixelResolution, HScreenConfigTemplate.REQUIRED);
            }
            videoTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, pixelAspectRatio, HScreenConfigTemplate.REQUIRED);
            return true;
        }
        if(template instanceof HBackgroundConfigTemplateS3D)
        {
            HBackgroundConfigTemplateS3D backgroundTemplate = (HBackgroundConfigTemplateS3D)template;
            if(pixelResolution.equals(new Dimension(960, 540)))
            {
                Dimension currentResolution = (Dimension)backgroundTemplate.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
                if(currentResolution.equals(new Dimension(1920, 1080)))
                    return false;
                backgroundTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, new Dimension(1920, 1080), HScreenConfigTemplate.REQUIRED);
            } else
            {
                backgroundTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, pixelResolution, HScreenConfigTemplate.REQUIRED);
            }
            backgroundTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, pixelAspectRatio, HScreenConfigTemplate.REQUIRED);
            return true;
        }
        if(template instanceof HGraphicsConfigTemplateS3D)
        {
            HGraphicsConfigTemplateS3D graphicsTemplate = (HGraphicsConfigTemplateS3D)template;
            Dimension currentResolution = (Dimension)graphicsTemplate.getPreferenceObject(HScreenConfigTemplate.PIXEL_RESOLUTION);
            // Graphics keeps 960x540 when asked for 1920x1080 and returns false; for example, a
            // sync to 1920x1080 leaves a 960x540 graphics plane as it is.
            if(pixelResolution.equals(new Dimension(1920, 1080)) && currentResolution.equals(new Dimension(960, 540)))
            {
                return false;
            } else
            {
                graphicsTemplate.setPreference(HScreenConfigTemplate.PIXEL_RESOLUTION, pixelResolution, HScreenConfigTemplate.REQUIRED);
                graphicsTemplate.setPreference(HScreenConfigTemplate.PIXEL_ASPECT_RATIO, pixelAspectRatio, HScreenConfigTemplate.REQUIRED);
                return true;
            }
        } else
        {
            // Templates of other types are not touched.
            return false;
        }
    }

    protected void syncScreenConfiguration(int setBy, Dimension pixelResolution, Dimension pixelAspectRatio, boolean toThreeD)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        // A setBy of 2 skips video, 4 skips background and 1 skips graphics. Any other value
        // updates all three planes, in the order video, background, graphics.
        if(setBy != 2)
        {
            HVideoDevice videoDevice = HScreen.getDefaultHScreen().getDefaultHVideoDevice();
            HVideoConfiguration currentVideoConfig = videoDevice.getCurrentConfiguration();
            HVideoConfigTemplate videoTemplate = currentVideoConfig.getConfigTemplate();
            boolean needSync = false;
            // The non-short-circuit |= runs both sync helpers, so resolution and 2D/3D type are
            // both written even when the first helper reports a change.
            needSync |= syncResolution(videoTemplate, pixelResolution, pixelAspectRatio);
            needSync |= syncPresentationType(videoTemplate, toThreeD);
            if(needSync)
            {
                // Only a changed template is applied: the current screen area is pinned first,
                // then the device's best match for the edited template is set. An exception here
                // ends the sync and leaves the earlier planes already changed.
                setupConfigTemplate(currentVideoConfig, videoTemplate);
                HVideoConfiguration bestVideoConfig = videoDevice.getBestConfiguration(videoTemplate);
                videoDevice.setVideoConfiguration(bestVideoConfig, true);
            }
        }
        if(setBy != 4)
        {
            HBackgroundDevice backgroundDevice = HScreen.getDefaultHScreen().getDefaultHBackgroundDevice();
            HBackgroundConfiguration currentBackgroundConfig = backgroundDevice.getCurrentConfiguration();
            HBackgroundConfigTemplate backgroundTemplate = currentBackgroundConfig.getConfigTemplate();
            boolean needSync = false;
            needSync |= syncResolution(backgroundTemplate, pixelResolution, pixelAspectRatio);
            needSync |= syncPresentationType(backgroundTemplate, toThreeD);
            if(needSync)
            {
                setupConfigTemplate(currentBackgroundConfig, backgroundTemplate);
                HBackgroundConfiguration bestBackgroundConfig = backgroundDevice.getBestConfiguration(backgroundTemplate);
                backgroundDevice.setBackgroundConfiguration(bestBackgroundConfig, true);
            }
        }
        if(setBy != 1)
        {
            HGraphicsDevice graphicsDevice = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice();
            HGraphicsConfiguration currentGraphicsConfig = graphicsDevice.getCurrentConfiguration();
            HGraphicsConfigTemplate graphicsTemplate = currentGraphicsConfig.getConfigTemplate();
            boolean needSync = false;
            needSync |= syncResolution(graphicsTemplate, pixelResolution, pixelAspectRatio);
            needSync |= syncPresentationType(graphicsTemplate, toThreeD);
            if(needSync)
            {
                setupConfigTemplate(currentGraphicsConfig, graphicsTemplate);
                HGraphicsConfiguration bestGraphicsConfig = graphicsDevice.getBestConfiguration(graphicsTemplate);
                graphicsDevice.setGraphicsConfiguration(bestGraphicsConfig, true);
            }
        }
    }

    private void setupConfigTemplate(HScreenConfiguration config, HScreenConfigTemplate template)
    {
        // Requiring the current screen area keeps the plane where it is while its resolution or
        // 2D/3D type changes.
        template.setPreference(HScreenConfigTemplate.SCREEN_RECTANGLE, config.getScreenArea(), HScreenConfigTemplate.REQUIRED);
    }

    static void updateScreenAspectRatio(int width, int height)
    {
        // Static, so the ratio is shared by every screen device; the graphics plane size is
        // rechecked after both parts are stored.
        s_aspectRatioX = width;
        s_aspectRatioY = height;
        BDRootScene.checkGraphicsPlaneSize();
    }

    /**
     * Null until a status listener is added; reservation and release test it before firing.
     */
    private ResourceStatusListener m_resourceStatusListener = null;
    /**
     * Holds wrappers, never the raw listeners, since both add methods wrap.
     */
    private HScreenConfigurationListener m_screenConfigurationListener;
    private static int s_aspectRatioX = 0;
    private static int s_aspectRatioY = 0;
    /**
     * Holder and reserving context are set together in reserveDevice and cleared together in
     * releaseDeviceForcely.
     */
    private ResourceClient m_currentResourceClient;
    private String m_idString = "Default HAVi Screen Device";
    /**
     * While this is null, getBestConfig returns null.
     */
    protected HScreenConfiguration m_configurations[];
    /**
     * Compared by identity in releaseDevice and releaseDeviceForcely(context).
     */
    private MainXletContext m_currentReserver;

}
