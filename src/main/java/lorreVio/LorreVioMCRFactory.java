package lorreVio;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfClassLoaderSource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

/**
 * LorreVioMCRFactory provides static methods to instantiate a MATLAB Runtime instance.
 *
 * LorreVioMCRFactory.newInstance returns an instance of interface class MWMCR.
 * This class is useful if you want to interact with the MATLAB Runtime directly.
 */
public class LorreVioMCRFactory
{
	
	/**
	 * Component id.
	 */
	private static final String sComponentId = "fuzzyCluster_C4B6461FAB18009D0F7B1B90E73F3226";
	
	/**
	 * Component name.
	 */
	private static final String sComponentName = "lorreVio";
	
	/**
	 * Component's default options.  
	 */
	private static final MWComponentOptions sDefaultComponentOptions =
		new MWComponentOptions(
			new Object[] {
				MWCtfExtractLocation.EXTRACT_TO_CACHE, //default extraction directory
				new MWCtfClassLoaderSource(LorreVioMCRFactory.class)
			});
	
	/**
	 * Private constructor; this class only has static methods.
	 */
	private LorreVioMCRFactory() {
	}

	/**
	 * Returns an instance of the LorreVio component.
	 * @param options       Configurable options for this component.
	 * @exception MWException
	 *     An error has occurred during the loading or validation of the CTF archive.
	 * @return LorreVio component instance.
	 */	
	public static MWMCR newInstance(MWComponentOptions options) throws MWException {		
		// Only a missing CTF source is filled in. A source the caller set is passed through
		// unchanged. A null options argument fails here with a NullPointerException before the
		// runtime is reached.
		if (null == options.getCtfSource()) {			
			// The default source is set on a new options object built from the caller's, so the
			// object passed in is not changed by this call.
			options = new MWComponentOptions(options);
			options.setCtfSource(
				sDefaultComponentOptions.getCtfSource());
		}		
		// The component name, id and the version array go to the runtime unchanged. They must
		// match the CTF archive that the options point at, or loading or validation fails with
		// MWException.
		return MWMCR.newInstance(
			options, 
			LorreVioMCRFactory.class, 
			sComponentName, 
			sComponentId,
			new int[]{9,4,0});
	}
	
	/**
	 * Returns an instance of the LorreVio component.  
	 * @exception MWException
	 *     An error has occurred during the loading or validation of the CTF archive.
	 * @return LorreVio component instance.
	 */
	public static MWMCR newInstance() throws MWException {	
		// The default options already carry a class-loader CTF source, so the null-source branch
		// above never runs on this path.
		return newInstance(sDefaultComponentOptions);
	}
}
