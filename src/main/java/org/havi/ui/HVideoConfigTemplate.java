package org.havi.ui;

/**
 * HVideoConfigTemplate represents template information that a
 * caller can pass to the {@link HVideoDevice#getBestConfiguration} method of
 * {@link HVideoDevice} in order to obtain a {@link HVideoConfiguration}.
 * @see HVideoConfiguration
 * @see HVideoDevice
 * @see HGraphicsConfigTemplate
 * @see HScreenConfigTemplate
 */
public class HVideoConfigTemplate extends HScreenConfigTemplate
{
    /**
     * Preference index for the mixing of video with graphics.
     */
    public static final int GRAPHICS_MIXING = 15;

    /**
     * Retrieve the preference value for the preference indicated.
     * @param p - one of the preferences defined in this class.
     * @return Object associated with the preference value.
     */
    public Object getPreferenceObject(int p) 
    {
        return super.getPreferenceObject(p);
    }

    /**
     * Retrieve the preference priority for the preference indicated.
     * @param p - one of the preferences defined in this class.
     * @return priority of the preference returned.
     */
    public int getPreferencePriority(int p)
    {
        return super.getPreferencePriority(p);
    }

    /**
     * Determine if a configuration is supported.
     * @param hvc - the video configuration in question
     * @return true if the configuration is supported
     */
    public boolean isConfigSupported(HVideoConfiguration hvc)
    {
        // Any positive score counts as supported. A score of zero or below does not.
        return matchScore(hvc) > 0;
    }


    /**
     * Set the preference for the property indicated.
     * @param p - one of the properties defined in this class
     * @param o - Object associated with the preference
     * @param priority - priority constant defined in HScreenConfigTemplate.
     */
    public void setPreference(int p, Object o, int priority)
    {
        super.setPreference(p, o, priority);
    }

    /**
     * Determines whether or not the preference can have an Object specified
     * @param p - preference to check
     * @return true if the preference can be specified with an Object
     */
    protected boolean isPreferenceWithObj(int p)
    {
        // 16: keep-resolution preference
        return super.isPreferenceWithObj(p) || p == GRAPHICS_MIXING || p == 16;
    }
    /**
     * Determines whether or not the preference can be specified without an Object
     * @param p - preference to check
     * @return true if the preference can be specified without an Object
     */
    protected boolean isPreferenceWithoutObj(int p)
    {
        // Nothing is added to the parent here, so preference 16 is accepted only in its object
        // form.
        return super.isPreferenceWithoutObj(p);
    }

  /**
     * Returns an integer match score of a configuration against this template
     * definition indicating how well the configuration matches the template.
     * @param hsc the configuration to score.
     * @return match score of configuration to template
     */
    protected int matchScore(HScreenConfiguration hsc)
    {
        int iRet = super.matchScore(hsc);
        // keep-resolution preference (16)
        int priKeepRes = getPreferencePriority(16);
        // With DONT_CARE, the keep-resolution flag does not affect the score at all.
        if(priKeepRes != HScreenConfigTemplate.DONT_CARE)
        {
            // The cast expects a video configuration. Any other HScreenConfiguration subtype fails
            // here with ClassCastException.
            iRet += matchScoreOnePreference(priKeepRes, ((HVideoConfiguration)hsc).getKeepResolution());
        }
        return iRet;
    }

}
