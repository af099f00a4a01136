/*
 * Describes one graphics configuration bound to an HGraphicsDevice and an S3D template through
 * initialize. It converts between pixel rectangles and HScreenRectangle fractions, and the
 * isReserver check compares the device's reserver with the current xlet context. getAllFonts lists
 * system fonts from GraphicsEnvironment, getCompatibleImage returns its input unchanged, and the
 * punch-through colour queries return null.
 */
package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.Rectangle;

import org.blurayx.s3d.ui.HGraphicsConfigTemplateS3D;

public class HGraphicsConfiguration extends HScreenConfiguration
{

    protected HGraphicsConfiguration()
    {
    }

    public void dispose(Color color)
    {
    }

    /**
     * Creates one plain Font per family name, each with size 1. No families gives an empty
     * array.
     */
    public Font[] getAllFonts()
    {
        GraphicsEnvironment ge = GraphicsEnvironment.getLocalGraphicsEnvironment();
        String fontFamilyNames[] = ge.getAvailableFontFamilyNames();
        Font result[] = new Font[fontFamilyNames.length];
        for(int i = 0; i < fontFamilyNames.length; i++)
            result[i] = new Font(fontFamilyNames[i], Font.PLAIN, 1);

        return result;
    }

    public Image getCompatibleImage(Image input, HImageHints ih)
    {
        return input;
    }

    public HScreenRectangle getComponentHScreenRectangle(Component component)
    {
        // The bounds are scaled by the default screen's current graphics resolution, not this
        // configuration's own.
        Rectangle rect = component.getBounds();
        HGraphicsConfiguration hgc = HScreen.getDefaultHScreen().getDefaultHGraphicsDevice().getCurrentConfiguration();
        if(null == hgc)
        {
            // With no current configuration or no resolution, an all-zero rectangle is returned
            // instead of dividing.
            return new HScreenRectangle(0.0F, 0.0F, 0.0F, 0.0F);
        }
        Dimension screenSize = hgc.getPixelResolution();
        if(null == screenSize)
        {
            return new HScreenRectangle(0.0F, 0.0F, 0.0F, 0.0F);
        }
        // Example: bounds x 480, width 960 on a 1920 by 1080 resolution give x 0.25 and width 0.5;
        // y and height are divided by 1080.
        return new HScreenRectangle((float)rect.x / (float)screenSize.width, (float)rect.y / (float)screenSize.height, (float)rect.width / (float)screenSize.width,
                (float)rect.height / (float)screenSize.height);
    }

    public HGraphicsConfigTemplate getConfigTemplate()
    {
        return (HGraphicsConfigTemplate)m_template.clone();
    }

    public HGraphicsDevice getDevice()
    {
        return m_associatedDevice;
    }

    public Rectangle getPixelCoordinatesHScreenRectangle(HScreenRectangle sr, Container cont)
    {
        // Fractions are scaled by the container's current size and truncated toward zero by the
        // int cast. Example: x 0.25 in a container 1280 wide gives 320, and width 0.333 of 1000
        // gives 333.
        Rectangle r = new Rectangle((int)(sr.x * (float)cont.getWidth()), (int)(sr.y * (float)cont.getHeight()), (int)(sr.width * (float)cont.getWidth()),
                (int)(sr.height * (float)cont.getHeight()));
        return r;
    }

    public Color getPunchThroughToBackgroundColor(Color color, int percentage)
    {
        return null;
    }

    public Color getPunchThroughToBackgroundColor(Color color, int percentage, HVideoDevice v)
    {
        return null;
    }

    public Color getPunchThroughToBackgroundColor(int percentage)
    {
        return null;
    }

    public Color getPunchThroughToBackgroundColor(int percentage, HVideoDevice hvd)
    {
        return null;
    }

    protected void initialize(HGraphicsDevice graphicsDevice, HGraphicsConfigTemplateS3D template)
    {
        m_associatedDevice = graphicsDevice;
        // Templates that are not HGraphicsConfigTemplateS3D are rejected by the parameter type. A
        // null template falls back to a new default S3D template before it is handed to
        // setHScreenConfiguration.
        if(template != null)
            m_template = (HGraphicsConfigTemplateS3D)template.clone();
        else
            m_template = new HGraphicsConfigTemplateS3D();
        setHScreenConfiguration(m_template);
    }
       
    protected boolean isReserver()
    {
        MainXletContext context = MainXletContext.getCurrentContext();
        // getDevice is not null-checked, so this needs initialize to have run with a device.
        if(getDevice().getReserver() != context)
        {
            return false;
        }
        return true;
    }
    
    private HGraphicsDevice m_associatedDevice;
    private HGraphicsConfigTemplateS3D m_template;
}
