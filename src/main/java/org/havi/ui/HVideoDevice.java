package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJPlaneControlHelper;
import com.cl.bdj.helper.ScreenConfiguration;
import com.cl.bdj.ui.BDJHVideoConfiguration;
import com.cl.bdj.ui.helper.HDeviceConfigurationHelper;

import java.awt.Dimension;
import java.util.Iterator;
import java.util.List;

import org.blurayx.s3d.ui.HVideoConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;
import org.havi.ui.event.HScreenConfigurationEvent;

/**
 * <p>
 * A HVideoDevice is an implementation of a {@link HScreenDevice} used to
 * realize video presentation technology.
 * </p>
 */

public class HVideoDevice extends HScreenDevice{

	/**
	 * Callers compare against this constant, which is null.
	 */
	public static final HVideoConfiguration NOT_CONTRIBUTING = null;
	private static HVideoConfiguration s_defaultVideoConfiguration = null;
	private static Object s_instanceLock = new Object();
	
    private HVideoConfiguration m_currentVideoConfiguration;

    /**
     * Constructs a HVideoDevice object.
     */
    protected HVideoDevice()
    {
        /**************************************************
         *Prepare the screen configuration templates.
         **************************************************/

    	List list = createConfigTemplatesWithDefault();
    	
    	// One configuration is created per template, in list order.
    	m_configurations = new HVideoConfiguration[list.size()];
    	
    	
    	Iterator iter = list.iterator();
    	int idx = 0;
    	while(iter.hasNext())
    	{
    		m_configurations[idx] = new BDJHVideoConfiguration(this, (HVideoConfigTemplateS3D)iter.next());
    		idx++;
    	}
        
        // the first configuration is the initial current configuration
        m_currentVideoConfiguration = (HVideoConfiguration)m_configurations[0];
    }

    /**
     * Returns the HVideoConfiguration which best matches the
     * given configuration template.
     *
     * @param hvct The configuration template for which the best configuration is sought;
     * if null, the default configuration is returned.
     * @return HVideoConfiguration is a configuration which best matches the given template.
     * @see #getConfigurations
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate hvct)
    {
        HVideoConfiguration config = null;

        if (hvct != null)
        {
            HVideoConfigTemplate[] configArray = new HVideoConfigTemplate[1];
            configArray[0] = hvct;
            config = getBestConfiguration(configArray);
        }
        else
        {
            config = getDefaultConfiguration();
        }
        return config;
    
    }

    /**
     * Returns the HVideoConfiguration which best matches the
     * given array of configuration templates.
     *
     * @param hvcta array of configuration templates for which the best configuration is sought.
     * @return HVideoConfiguration is a configuration which best matches the given templates.
     * @see #getConfigurations
     */
    public HVideoConfiguration getBestConfiguration(HVideoConfigTemplate[] hvcta)
    {
        return (HVideoConfiguration)getBestConfig(hvcta);
    
    }

    /**
     * Retrieve the configurations of the current output mode.
     *
     * @return array of supported configurations
     */  
    public HVideoConfiguration[] getConfigurations()
    {
        return (HVideoConfiguration[])super.getCurrentOutputModeConfigs();
    }

    /**
     * Gets the current HVideoConfiguration of the video device.
     *
     * @return HVideoConfiguration the current configuration of video device
     * @see #getDefaultConfiguration
     * @see #setVideoConfiguration
     */
    public HVideoConfiguration getCurrentConfiguration()
    {
        return m_currentVideoConfiguration;
    }

    /**
     * Gets the default HVideoConfiguration of the video device.
     * If none was set, the first configuration is used.
     *
     * @return HVideoConfiguration the default configuration of video device
     * @see #getCurrentConfiguration
     * @see #setDefaultConfiguration
     */
    public HVideoConfiguration getDefaultConfiguration()
    {
    	synchronized (s_instanceLock) {
			if (s_defaultVideoConfiguration != null) {
				return s_defaultVideoConfiguration;
			}else {
				// Without an explicit default, the first configuration is chosen on first use and
				// kept. The shared lock pairs this with setDefaultConfiguration.
				s_defaultVideoConfiguration = (HVideoConfiguration) m_configurations[0];
				return s_defaultVideoConfiguration;
			}
		}
    }
    
    /**
     * Get the video controller associated with the video device.
     *
     * @return always null.
     * @exception HPermissionDeniedException
     * @exception SecurityException
     */
    public Object getVideoController()
        throws SecurityException, HPermissionDeniedException
    {
        return null;
    }

    /**
     * Get the video source current being rendered to the video device
     *
     * @return always null.
     * @exception HPermissionDeniedException
     * @exception SecurityException
     */
    public Object getVideoSource()
        throws SecurityException, HPermissionDeniedException
    {
        return null;
    }

    /**
     * Sets the default HVideoConfiguration of the video device.
     *
     * @param config is the new default configuration of the video device
     * 
     * @see #getDefaultConfiguration
     * @see #getCurrentConfiguration
     */
    public void setDefaultConfiguration(HVideoConfiguration config)
    {
    	synchronized (s_instanceLock) {
    		s_defaultVideoConfiguration = config;
		}
    }
    
    /**
     * Sets the HVideoConfiguration of the video device.
     *
     * @param hvc is the new HVideoConfiguration for the video device
     * @return true if configuration was set successfully, false if the
     * S3D setting is not allowed or the configuration could not be applied
     * @exception HPermissionDeniedException
     * @exception SecurityException
     * @exception HConfigurationException
     */
    public boolean setVideoConfiguration(HVideoConfiguration hvc)
        throws SecurityException, HPermissionDeniedException,
               HConfigurationException
    {
		// The S3D check runs only on this public path. The two-argument form does not run it.
		if(isS3DSettingAllow(hvc) == false)
		{
			return false;
		}
         
        return setVideoConfiguration(hvc, false);
    }

    
    
    public boolean setVideoConfiguration(HVideoConfiguration hvc, boolean isNotifyBy3D) throws SecurityException,
			HPermissionDeniedException, HConfigurationException {
    	MainXletContext ctx = MainXletContext.getCurrentContext();
    
    	// When isNotifyBy3D is true, the reservation check is skipped, so the call goes ahead
    	// without owning the device.
    	if (false == isNotifyBy3D){
    		if (this.getReserver() != ctx){
				throw new HPermissionDeniedException("Video Configuration can't be set");
			}
    	}
    
		// Null is checked after ownership, so a caller that does not own the device gets
		// HPermissionDeniedException even for null.
		if (hvc == null)
			throw new NullPointerException("null configuration");
		
	    checkCurrentVideo(hvc);
		
	    // Keep-resolution is applied before the plane is reconfigured. It stays applied even if
	    // setScreenConfiguration later returns false.
	    BDJPlaneControlHelper.setScreenKeepResolution(hvc.getKeepResolution());
	    
		Dimension pixelResolution = hvc.getPixelResolution();
		Dimension pixelAspectRatio = hvc.getPixelAspectRatio();
		
	    Dimension pixelFrameRatio = HDeviceConfigurationHelper.getFrameAspectRatio(pixelResolution, pixelAspectRatio);
	
		// 17: S3D output mode preference
		S3DProperty s3dProperty = (S3DProperty)hvc.getConfigTemplate().getPreferenceObject(17);
		
		// A template without an S3D preference is treated as plain 2D output.
		if(s3dProperty == null)
		{
	    	s3dProperty = S3DProperty.TWOD_OUTPUT;
		}
		
		ScreenConfiguration sc = new ScreenConfiguration();
		sc.setPixelResolution(pixelResolution);
		sc.setPixelAspectRatio(pixelAspectRatio);
		sc.setFrameAspectRatio(pixelFrameRatio);
		sc.setScreenArea(hvc.getScreenArea());
		sc.setS3DProperty(s3dProperty);
		
		// The 3D output mode and the video property are pushed before the plane change. They are
		// not undone if that change fails.
		BDJPlaneControlHelper.set3DOutputMode(s3dProperty != S3DProperty.TWOD_OUTPUT);
		BDJPlaneControlHelper.setVideoProperty(s3dProperty);
		
		// 2: video plane
		boolean bResult = BDJPlaneControlHelper.setScreenConfiguration(sc, 2, false);
		// On failure, the current configuration, the aspect ratio and the listeners are all left
		// untouched, and false is returned.
		if(bResult)
		{
			if (null != pixelAspectRatio)
			{
				updateScreenAspectRatio(pixelAspectRatio.width, pixelAspectRatio.height);
			}
			
	        // Calls driven by a 3D notification skip the screen-wide sync.
	        if (isNotifyBy3D == false)
	        {
	            // 2: video configuration
	            syncScreenConfiguration(2, pixelResolution, pixelAspectRatio, hvc.is3DConfiguration());
	        }
	
			
			// notify listeners when the current configuration changes
			if(m_currentVideoConfiguration != hvc)
			{
				m_currentVideoConfiguration = hvc;
				notifyScreenConfigurationListeners(new HScreenConfigurationEvent(this));
			}
		}
		return bResult;
    }

	private List createConfigTemplatesWithDefault() {
		
		HVideoConfigTemplateS3D confTemp = new HVideoConfigTemplateS3D();
		// There are nine 2D entries and two 3D entries. Only the 1920x1080 and 1280x720 rows
		// appear in both lists.
		int[][] twoDRes = new int[][]{
				{1920, 1080, 1, 1},
				{1280, 720, 1, 1},
				{720, 480, 8, 9},
				{720, 480, 32, 27},
				{720, 480, 852, 720},
				{720, 480, 11, 10},
				{720, 480, 120, 99},
				{720, 576, 16, 15},
				{720, 576, 64, 45}};
		
		int[][] threeDRes = new int[][]{{1920, 1080, 1, 1},
				{1280, 720, 1, 1}};
		
		List list = createSupportedTemplates(confTemp, twoDRes, threeDRes);
		
		// 16: keep-resolution preference
		Iterator iter = list.iterator();
		while(iter.hasNext())
		{
			confTemp = (HVideoConfigTemplateS3D)iter.next();
			// Every generated template is marked REQUIRED_NOT, so keep-resolution always takes
			// part in matchScore for these templates.
			confTemp.setPreference(16, null, HScreenConfigTemplate.REQUIRED_NOT);
		}
		
		// One extra template is appended: a copy of the first with keep-resolution REQUIRED.
		// Cloning leaves entry 0 as the REQUIRED_NOT variant, so the initial current configuration
		// does not keep resolution.
		confTemp = (HVideoConfigTemplateS3D)(list.get(0));
		confTemp = (HVideoConfigTemplateS3D)confTemp.clone();
		confTemp.setPreference(16, null, HScreenConfigTemplate.REQUIRED);	
		list.add(confTemp);

		return list;
	}
}
