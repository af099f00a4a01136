/*
 * Holds the background configuration for one HBackgroundDevice: initialize binds the device and a
 * template, and the getters hand them back. The colour is read from and written to the
 * BDJMediaControlHelper singleton rather than stored here, and setColor is refused unless the
 * current xlet context holds the device's reservation. initialize must run before
 * getConfigTemplate, which clones the stored template.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJMediaControlHelper;

import java.awt.Color;

import org.blurayx.s3d.ui.HBackgroundConfigTemplateS3D;

public class HBackgroundConfiguration extends HScreenConfiguration
{

    protected HBackgroundConfiguration()
    {
        m_template = null;
    }
    
    public Color getColor()
    {
        return BDJMediaControlHelper.getInstance().getBackgroundColor();
    }

    public HBackgroundConfigTemplate getConfigTemplate()
    {
        return (HBackgroundConfigTemplate)m_template.clone();
    }

    public HBackgroundDevice getDevice()
    {
        return m_associatedDevice;
    }

    public void setColor(Color color)
        throws HPermissionDeniedException, HConfigurationException
    {
        MainXletContext context = MainXletContext.getCurrentContext();
        if(getDevice() == null || getDevice().getReserver() != context)
            throw new HPermissionDeniedException("not reserved yet");
        // Only fully opaque colours pass, and just red, green and blue reach the helper. A null
        // colour fails here with NullPointerException, after the reservation check.
        if(color.getAlpha() < 255)
            throw new HConfigurationException();
        else
            BDJMediaControlHelper.getInstance().setBackgroundColor(color.getRed(), color.getGreen(), color.getBlue());
    }

    protected void initialize(HBackgroundDevice backgroundDevice, HBackgroundConfigTemplate template)
    {
        m_associatedDevice = backgroundDevice;
        // Templates that are not HBackgroundConfigTemplateS3D fail this cast with
        // ClassCastException, and a null template falls back to a new default S3D template.
        if(template != null)
            m_template = (HBackgroundConfigTemplateS3D)template.clone();
        else
            m_template = new HBackgroundConfigTemplateS3D();
        setHScreenConfiguration(m_template);
    }
    
    protected boolean isReserver()
    {
        MainXletContext context = MainXletContext.getCurrentContext();
        // getDevice is not null-checked here, unlike in setColor.
        if(getDevice().getReserver() != context)
            return false;
        return true;
    }

    private HBackgroundDevice m_associatedDevice;
    private HBackgroundConfigTemplateS3D m_template;
}
