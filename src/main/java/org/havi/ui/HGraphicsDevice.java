/*
 * Manages graphics plane configurations. The constructor builds one BDJHGraphicsConfiguration per
 * template from createConfigTemplatesWithDefault and starts on the first. setGraphicsConfiguration
 * checks the reservation, builds a ScreenConfiguration from the chosen configuration's resolution,
 * aspect ratios, screen area and S3D preference, and applies it through BDJPlaneControlHelper with
 * argument 1. The default configuration is a static field shared by all instances under
 * s_instanceLock and is filled lazily from the first configuration of whichever instance asks
 * first.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.ScreenConfiguration;
import com.cl.bdj.main.BDRootScene;
import com.cl.bdj.ui.BDJHGraphicsConfiguration;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import org.blurayx.s3d.ui.HGraphicsConfigTemplateS3D;
import org.blurayx.s3d.ui.HGraphicsConfigurationS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.event.HScreenConfigurationEvent;

public class HGraphicsDevice extends HScreenDevice
{

    protected HGraphicsDevice()
    {
        m_currentGraphicsConfiguration = null;
        List list = createConfigTemplatesWithDefault();
        m_configurations = new HGraphicsConfigurationS3D[list.size()];
        Iterator it = list.iterator();
        int i = 0;
        while(it.hasNext()) 
        {
            m_configurations[i] = new BDJHGraphicsConfiguration(this, (HGraphicsConfigTemplateS3D)it.next());
            i++;
        }
        // Whichever template createSupportedTemplates returns first becomes the starting
        // configuration; an empty list would make index 0 throw.
        m_currentGraphicsConfiguration = (HGraphicsConfigurationS3D)m_configurations[0];
    }

    public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate hgct)
    {
        // A null template goes straight to the default configuration instead of into
        // getBestConfig.
        if(hgct != null)
            return getBestConfiguration(new HGraphicsConfigTemplate[] {
                hgct
            });
        else
            return getDefaultConfiguration();
    }

    public HGraphicsConfiguration getBestConfiguration(HGraphicsConfigTemplate hgcta[])
    {
        return (HGraphicsConfiguration)getBestConfig(hgcta);
    }

    public HGraphicsConfiguration[] getConfigurations()
    {
        return (HGraphicsConfiguration[])super.getCurrentOutputModeConfigs();
    }

    public HGraphicsConfiguration getCurrentConfiguration()
    {
        return m_currentGraphicsConfiguration;
    }

    public HGraphicsConfiguration getDefaultConfiguration()
    {
        synchronized(s_instanceLock)
        {
            // After any instance or setDefaultConfiguration has stored a value, every instance
            // returns it. Storing null makes the next call fall back to this instance's first
            // configuration.
            if(s_defaultGraphicsConfiguration != null)
            {
                return s_defaultGraphicsConfiguration;
            }
            s_defaultGraphicsConfiguration = (HGraphicsConfigurationS3D)m_configurations[0];
            return s_defaultGraphicsConfiguration;
        }
    }

    public void setDefaultConfiguration(HGraphicsConfiguration hgc)
    {
        synchronized(s_instanceLock)
        {
            // No cast is applied, so any HGraphicsConfiguration, including null, is accepted.
            s_defaultGraphicsConfiguration = hgc;
        }
    }

    public boolean setGraphicsConfiguration(HGraphicsConfiguration hgc)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        // When isS3DSettingAllow refuses, false is returned before the reservation and null checks
        // run.
        if(!isS3DSettingAllow(hgc))
        {
            return false;
        }
        return setGraphicsConfiguration(hgc, false);
    }
    
    public boolean setGraphicsConfiguration(HGraphicsConfiguration hgc, boolean fromSystem)
        throws SecurityException, HPermissionDeniedException, HConfigurationException
    {
        MainXletContext context = MainXletContext.getCurrentContext();
        // System calls skip the reservation check; for application calls a non-reserver gets
        // HPermissionDeniedException even when hgc is null.
        if(false == fromSystem)
        {
            if(getReserver() != context)
                throw new HPermissionDeniedException("Video Configuration can't be set");
        }
        if(hgc == null)
            throw new NullPointerException("null configuration");
        checkCurrentVideo(hgc);
        // The previous S3D preference is read before anything changes, because the current
        // configuration is replaced further down and the repaint test needs the old value.
        S3DProperty originalProp = (S3DProperty)m_currentGraphicsConfiguration.getConfigTemplate().getPreferenceObject(17);
        
        Dimension pixelResolution = hgc.getPixelResolution();
        Dimension pixelAspectRatio = hgc.getPixelAspectRatio();
        Dimension pixelFrameRatio = HDeviceConfigurationHelper.getFrameAspectRatio(pixelResolution, pixelAspectRatio);
        
        S3DProperty prop = (S3DProperty)hgc.getConfigTemplate().getPreferenceObject(17);
        // A missing preference 17 counts as TWOD_OUTPUT, so 3D output mode is switched off for
        // such configurations.
        prop = prop == null ? S3DProperty.TWOD_OUTPUT : prop;
        ScreenConfiguration screenCfg = new ScreenConfiguration();
        screenCfg.setPixelResolution(pixelResolution);
        screenCfg.setPixelAspectRatio(pixelAspectRatio);
        screenCfg.setFrameAspectRatio(pixelFrameRatio);
        screenCfg.setScreenArea(hgc.getScreenArea());
        screenCfg.setS3DProperty(prop);
        
        // The 3D mode is set before the plane configuration is applied, whatever that call
        // returns.
        BDJPlaneControlHelper.set3DOutputMode(prop != S3DProperty.TWOD_OUTPUT);
        boolean bResult = BDJPlaneControlHelper.setScreenConfiguration(screenCfg, 1, false);
        if(bResult)
        {
            if(null != pixelAspectRatio)
            {
                updateScreenAspectRatio(pixelAspectRatio.width, pixelAspectRatio.height);
            }
            // Only application calls are passed to syncScreenConfiguration; system calls skip it.
            if(!fromSystem)
            {
                syncScreenConfiguration(1, pixelResolution, pixelAspectRatio, hgc.is3DConfiguration());
            }
            // Leaving two-plane stereo output needs a full repaint of the root scene.
            if(S3DProperty.TWO_PLANES == originalProp)
            {
                // Example: going from TWO_PLANES to TWOD_OUTPUT repaints; staying on TWO_PLANES,
                // or entering it, does not.
                if(S3DProperty.TWO_PLANES != prop)
                {
                    BDRootScene.getInstance().repaint();
                }
            }
            // Reapplying the current configuration returns true without notifying listeners; a
            // failed apply leaves the current configuration and listeners untouched.
            if(m_currentGraphicsConfiguration != hgc)
            {
                m_currentGraphicsConfiguration = (HGraphicsConfigurationS3D)hgc;
                notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
            }
        }
        return bResult;
    }

    private List createConfigTemplatesWithDefault()
    {
        HGraphicsConfigTemplateS3D confTemp = new HGraphicsConfigTemplateS3D();
        // Rows are four ints, a width and a height then two more values, given to
        // createSupportedTemplates with the 3D rows. The ten 2D rows include a 960 by 540 entry
        // that the background device's list lacks.
        int twoDRes[][] = {
          {1920, 1080, 1, 1}, 
          {1280, 720, 1, 1}, 
          {960, 540, 1, 1}, 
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
  
    private HGraphicsConfigurationS3D m_currentGraphicsConfiguration;
    private static HGraphicsConfiguration s_defaultGraphicsConfiguration = null;
    private static Object s_instanceLock = new Object();
}
