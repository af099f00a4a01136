package org.havi.ui;

import com.cl.bdj.appmanager.MainXletContext;
import com.cl.bdj.helper.BDJMediaControlHelper;
import com.cl.bdj.util.BDJTrace;

import java.awt.Color;
import java.io.IOException;

import org.blurayx.s3d.ui.S3DProperty;

/**
 * <p>
 * HStillImageBackgroundConfiguration represents the [possible] configuration
 * settings for HStillImageBackgroundDevice and the implementation methods
 * needed to support it.
 * </p>
 * 
 * <p>
 * Objects of this class should be stateless with respect to all settings
 * and values supported by this class.
 * </p>
 * 
 * <p>
 * An object of this class is suitable for sharing between multiple contexts
 * of the application manager.
 * </p>
 */
public class HStillImageBackgroundConfiguration 
extends HBackgroundConfiguration
{
    protected HStillImageBackgroundConfiguration()
    {
    }

    /**
     * Displays the {@link HBackgroundImage} on this configuration, covering
     * the whole screen.
     *
     * This method can only be done when the configuration is the current
     * configuration for the device and the current application owns the
     * underlying device.
     *
     * @param bi the background image
     * @exception java.io.IOException if the {@link HBackgroundImage} cannot be
     * loaded.
     * @exception HPermissionDeniedException if the application does not own this
     * device.
     * @exception HConfigurationException if the configuration is not the current
     * device configuration.
     * @exception NullPointerException if the parameter is null.
     */
    public synchronized void displayImage(HBackgroundImage bi)
    throws java.io.IOException,
           HPermissionDeniedException, HConfigurationException
    {
    	// Null is rejected before the configuration and ownership checks, so a null image raises
    	// NullPointerException even for a caller that does not own the device.
    	if (bi == null)
    		throw new NullPointerException();
    	if (HScreen.getDefaultHScreen().getDefaultHBackgroundDevice().getCurrentConfiguration() != this)
    		throw new HConfigurationException("not current configuration");
    	
    	MainXletContext ctx = MainXletContext.getCurrentContext();
    	if(this.getDevice().getReserver() != ctx)
    	   throw new HPermissionDeniedException();

    	// Normalized screen coordinates: origin 0,0 with width and height 1 spans the whole
    	// screen.
    	HScreenRectangle rect = new HScreenRectangle(0f, 0f, 1f, 1f);

    	// The two-argument form repeats the current-configuration and reservation checks. The
    	// nested call re-enters this object's lock.
    	displayImage(bi, rect);
 
    }

    /**
     * Displays the {@link HBackgroundImage} on this configuration into the
     * specified screen rectangle.
     *
     * This method can only be done when the configuration is the current
     * configuration for the device and the current application owns the
     * underlying device. The image is loaded before it is drawn.
     *
     * @param bi the {@link HBackgroundImage} to display.
     * @param rect the screen rectangle
     * @exception java.io.IOException if the {@link HBackgroundImage} cannot
     * be loaded.
     * @exception HPermissionDeniedException if the application does not
     * own this device.
     * @exception HConfigurationException if the configuration is not the
     * current device configuration, or is a 3D TWO_PLANES configuration.
     * @exception NullPointerException if the bi or rect parameter is null.
     */
    public synchronized void displayImage(HBackgroundImage bi, HScreenRectangle rect)
        throws java.io.IOException,
               HPermissionDeniedException, HConfigurationException
    {
    	if (bi == null || rect == null)
    		throw new NullPointerException();
    	
    	MainXletContext ctx = MainXletContext.getCurrentContext();
    	
    	if(HScreen.getDefaultHScreen().getDefaultHBackgroundDevice().getCurrentConfiguration() != this)
    		throw new HConfigurationException("not current configuration");
    	
    	if(this.getDevice().getReserver() != ctx)
    	   throw new HPermissionDeniedException();
    	
    	// 17: S3D output mode preference
    	Object s3d = getConfigTemplate().getPreferenceObject(17);
  		
    	// Background images are refused only when the template asks for two-plane stereoscopic
    	// output. ONE_PLANE and 2D output get past this check.
    	if(S3DProperty.TWO_PLANES == s3d)
        {
        	throw new HConfigurationException("not allowed in 3D TWO_PLANES configuration");
        }
    	
    	// Loading blocks until it finishes, so the image ID read next reflects the completed load.
    	// An IOException from loading propagates before anything is drawn.
    	loadBKImage(bi);
    	
    	int imgid = bi.getImageID();
    	// An ID of -1 is treated as nothing to draw: the method returns without drawing and
    	// without throwing.
    	if(imgid == -1)
    		return ;

    	BDJTrace.info("Display StillBackgroundImage");
    	
    	BDJMediaControlHelper.getInstance().drawBackgroundImage(imgid, rect);
    	BDJTrace.info("redraw end");
    }

    /**
     * Set the [initial] color for the background device.
     *
     * This method can only be done when the configuration is the
     * current configuration for the underlying device and the current application
     * owns the underlying device.
     *
     * @param bkColor the color to set.
     * @exception HPermissionDeniedException if the application does not
     * own this device
     * @exception HConfigurationException if the configuration is not the
     * current one for the device
     */
     public synchronized void setColor(Color bkColor)
         throws HPermissionDeniedException, HConfigurationException{

   	   // The checks and the storing of the color are left to the superclass. This override only
   	   // adds this object's lock around the call.
   	   super.setColor(bkColor);
     }

    /**
     * Initialize a HStillImageBackgroundConfiguration
     */
    protected void initialize(HBackgroundDevice backgroundDevice,
                              HBackgroundConfigTemplate template)
    {
    	super.initialize(backgroundDevice, template);		
    }
    
    /**
     * This is an overridable hook. displayImage always calls it before reading the image ID.
     */
    protected void loadBKImage(HBackgroundImage image) throws IOException
    {
    	image.blockingLoad();
    }
    
}
