/*
 * Manages background plane configurations. The constructor builds one BDJHBackgroundConfiguration
 * per template returned by createConfigTemplatesWithDefault and starts on the first.
 * setBackgroundConfiguration checks the reservation, builds a ScreenConfiguration from the chosen
 * configuration's resolution, aspect ratios, screen area and S3D preference, and applies it
 * through BDJPlaneControlHelper with argument 4. The default configuration is a static field
 * shared by all instances under s_instanceLock.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.ScreenConfiguration;
import com.cl.bdj.ui.BDJHBackgroundConfiguration;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import org.blurayx.s3d.ui.HBackgroundConfigTemplateS3D;
import org.blurayx.s3d.ui.HBackgroundConfigurationS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.event.HScreenConfigurationEvent;

public class HBackgroundDevice extends HScreenDevice
{

    protected HBackgroundDevice()
    {
        m_currentBackgroundConfiguration = null;
        List list = createConfigTemplatesWithDefault();
        // The array is sized to the template list; if that list were empty, the index 0 read below
        // would throw.
        m_configurations = new HBackgroundConfigurationS3D[list.size()];        
        Iterator it = list.iterator();
        int i = 0;
        while(it.hasNext()) 
        {
            HBackgroundConfigTemplateS3D hbct = (HBackgroundConfigTemplateS3D)it.next();
            m_configurations[i] = new BDJHBackgroundConfiguration(this, hbct);
            i++;
        }
        
        // Whichever template createSupportedTemplates returns first becomes the starting
        // configuration and, lazily, the default.
        m_currentBackgroundConfiguration = (HBackgroundConfigurationS3D)m_configurations[0];
    }

    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate hbc)
    {
        // A null template goes straight to the default configuration instead of into
        // getBestConfig.
        if(hbc != null)
            return getBestConfiguration(new HBackgroundConfigTemplate[] {
                hbc
            });
        else
            return getDefaultConfiguration();
    }

    public HBackgroundConfiguration getBestConfiguration(HBackgroundConfigTemplate hbcta[])
    {
        return (HBackgroundConfiguration)getBestConfig(hbcta);
    }

    public HBackgroundConfiguration[] getConfigurations()
    {
        return (HBackgroundConfiguration[])super.getCurrentOutputModeConfigs();
    }

    public HBackgroundConfiguration getCurrentConfiguration()
    {
        return m_currentBackgroundConfiguration;
    }

    public HBackgroundConfiguration getDefaultConfiguration()
    {
        synchronized(s_instanceLock)
        {
            // Once set by any instance, or by setDefaultConfiguration, the static value is
            // returned to every instance. After setDefaultConfiguration(null), the next call falls
            // back to this instance's first configuration.
            if(s_defaultBackgroundConfiguration != null)
                return s_defaultBackgroundConfiguration;
            s_defaultBackgroundConfiguration = (HBackgroundConfigurationS3D)m_configurations[0];
            return s_defaultBackgroundConfiguration;
        }
    }
    
    public boolean setBackgroundConfiguration(HBackgroundConfiguration hbc)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        // When isS3DSettingAllow refuses, false is returned before the reservation and null checks
        // run.
        if(!isS3DSettingAllow(hbc))
        {
            return false;
        }
        return setBackgroundConfiguration(hbc, false);
    }

    public boolean setBackgroundConfiguration(HBackgroundConfiguration hbc, boolean fromSystem)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        MainXletContext context = MainXletContext.getCurrentContext();
        // System calls skip the reservation check; application calls need the current context to
        // be the reserver. A non-reserver passing null therefore gets HPermissionDeniedException,
        // not NullPointerException.
        if(false == fromSystem)
        {
            if(getReserver() != context)
                throw new HPermissionDeniedException("Background Configuration can't be set");
        }
        if(hbc == null)
            throw new NullPointerException("null configuration");
        checkCurrentVideo(hbc);
        
        Dimension pixelResolution = hbc.getPixelResolution();
        Dimension pixelAspectRatio = hbc.getPixelAspectRatio();
        Dimension pixelFrameRatio = HDeviceConfigurationHelper.getFrameAspectRatio(pixelResolution, pixelAspectRatio);
        
        S3DProperty prop = (S3DProperty)hbc.getConfigTemplate().getPreferenceObject(17);
        // A missing preference 17 is treated as TWOD_OUTPUT, which turns 3D output mode off below.
        prop = prop == null ? S3DProperty.TWOD_OUTPUT : prop;
        ScreenConfiguration screenCfg = new ScreenConfiguration();
        screenCfg.setPixelResolution(pixelResolution);
        screenCfg.setPixelAspectRatio(pixelAspectRatio);
        screenCfg.setFrameAspectRatio(pixelFrameRatio);
        screenCfg.setScreenArea(hbc.getScreenArea());
        screenCfg.setS3DProperty(prop);
        
        // The 3D output mode is set before the plane configuration is applied, whatever that call
        // returns.
        BDJPlaneControlHelper.set3DOutputMode(prop != S3DProperty.TWOD_OUTPUT);
        boolean bResult = BDJPlaneControlHelper.setScreenConfiguration(screenCfg, 4, false);
        
        if(bResult)
        {
            if(null != pixelAspectRatio)
            {
                updateScreenAspectRatio(pixelAspectRatio.width, pixelAspectRatio.height);
            }
            // Only application calls are passed to syncScreenConfiguration; system calls skip it.
            if(!fromSystem)
            {
                syncScreenConfiguration(4, pixelResolution, pixelAspectRatio, hbc.is3DConfiguration());
            }
            // Listeners hear only of a real change: applying the configuration that is already
            // current returns true without an event.
            if(m_currentBackgroundConfiguration != hbc)
            {
                m_currentBackgroundConfiguration = (HBackgroundConfigurationS3D)hbc;
                notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
            }
        }
       
        return bResult;
    }

    public void setDefaultConfiguration(HBackgroundConfiguration hbc)
    {
        synchronized(s_instanceLock)
        {
            // The cast means a configuration that is not an HBackgroundConfigurationS3D throws
            // ClassCastException here.
            s_defaultBackgroundConfiguration = (HBackgroundConfigurationS3D)hbc;
        }
    }
    
    private List createConfigTemplatesWithDefault()
    {
        HBackgroundConfigTemplateS3D confTemp = new HBackgroundConfigTemplateS3D();
        // Rows are four ints, a width and a height then two more values, handed with the 3D rows
        // to createSupportedTemplates. There are nine 2D rows and two 3D rows.
        int twoDRes[][] = {
          {1920, 1080, 1, 1}, 
          {1280, 720, 1, 1}, 
          {720, 480, 8, 9}, 
          {720, 480, 32, 27}, 
          {720, 480, 852, 720}, 
          {720, 480, 11, 10}, 
          {720, 480, 120, 99}, 
          {720, 576, 16, 15}, 
          {720, 576, 64, 45}
       };
        int threeDRes[][] = {
           {1920, 1080, 1, 1}, 
           {1280, 720, 1, 1}
        };
        return createSupportedTemplates(confTemp, twoDRes, threeDRes);
    }

    private HBackgroundConfigurationS3D m_currentBackgroundConfiguration;
    private static HBackgroundConfigurationS3D s_defaultBackgroundConfiguration = null;
    private static Object s_instanceLock = new Object();

}
