package org.havi.ui;

import org.blurayx.s3d.ui.HVideoConfigTemplateS3D;
import org.blurayx.s3d.ui.S3DProperty;

/**
 * HVideoConfiguration represents the [possible] configuration 
 * settings for HVideoDevice and the implementation methods needed to support it. 
 *
 * @see HVideoDevice 
 * @see HVideoConfigTemplate 
 */
public class HVideoConfiguration extends HScreenConfiguration{

	private HVideoDevice m_associatedDevice;
 
    private boolean m_keepResolution = false;
    private HVideoConfigTemplate m_template = null; //keep the template used for create configuration

    protected HVideoConfiguration()
    {
    }

    /**
     * Returns a copy of the template this configuration was created with.
     *
     * @return preference data associated with this configuration.
     */
    public HVideoConfigTemplate getConfigTemplate()
    {
        // A clone is returned so callers cannot change the template this configuration keeps.
        return (HVideoConfigTemplate)m_template.clone();
    }

    /**
     * Returns the device associated with this configuration.
     *
     * @return device.
     */
    public HVideoDevice getDevice()
    {
        return m_associatedDevice;
    }

    boolean getKeepResolution()
    {
        return m_keepResolution;
    }

    // applies the template and records whether keep-resolution (16) is required
    void setHVideoConfiguration(HVideoConfigTemplate hvct)
    {
        setHScreenConfiguration(hvct);
        // Only REQUIRED turns keep-resolution on. Every other priority, including PREFERRED,
        // leaves it off.
        if(hvct.getPreferencePriority(16) == HScreenConfigTemplate.REQUIRED)
        {
            m_keepResolution = true;
        }
        else
        {
            m_keepResolution = false;
        }
    }

    /**
     * Creates a HVideoConfiguration by setting the configuration
     * template and the current device 
     *
     * @param videoDevice the HVideoDevice which this configuration belong to
     * @param configTemplate the preference for this configuration
     */
    protected void initialize(HVideoDevice videoDevice, HVideoConfigTemplateS3D configTemplate)
    {
    	
        m_associatedDevice = videoDevice;
        if(configTemplate != null)
        {
            // The template is cloned, so later changes to the caller's object do not alter this
            // configuration.
            m_template = (HVideoConfigTemplate)configTemplate.clone();
        }
        else
        {
            // A null template falls back to a fresh default template.
            m_template = new HVideoConfigTemplate();
        }

        setHVideoConfiguration(m_template);        
    }
    
	protected boolean is3DConfiguration() {
		// 17: S3D output mode preference
		S3DProperty s3d = (S3DProperty)this.getConfigTemplate().getPreferenceObject(17);
		// Null and TWOD_OUTPUT both count as not 3D. The cast above expects preference 17 to hold
		// an S3DProperty or null.
		if(s3d == S3DProperty.ONE_PLANE || s3d == S3DProperty.TWO_PLANES)
		{
			return true;
		}
		return false;
		
	}
	
}
