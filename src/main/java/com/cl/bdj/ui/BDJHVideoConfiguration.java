/*
 * Video configuration built from a video device and an S3D video template, both passed to the
 * inherited initialize.
 */
package com.cl.bdj.ui;

import org.blurayx.s3d.ui.HVideoConfigTemplateS3D;
import org.havi.ui.HVideoConfiguration;
import org.havi.ui.HVideoDevice;

public class BDJHVideoConfiguration extends HVideoConfiguration{
    public BDJHVideoConfiguration(HVideoDevice device, HVideoConfigTemplateS3D template){
        this.initialize(device, template);
    }
}
