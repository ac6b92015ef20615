// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder;

import java.io.IOException;
import java.io.InputStream;

/** Where a component's archive <code>&lt;componentName&gt;.ctf</code> is read from. */
public interface MWCtfSource
{
    /** Opens the archive; FileNotFoundException when there is none. */
    InputStream open(String componentName) throws IOException;
}
