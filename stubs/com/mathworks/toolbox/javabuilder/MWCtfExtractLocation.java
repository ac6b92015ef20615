// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder;

/** The directory the archive is unpacked into; null stands for the cache. */
public class MWCtfExtractLocation
{
    /** Unpack into <code>&lt;java.io.tmpdir&gt;/mcrCache/&lt;componentId&gt;</code>. */
    public static final MWCtfExtractLocation EXTRACT_TO_CACHE = new MWCtfExtractLocation(null);

    private final String fPath;

    public MWCtfExtractLocation(String path)
    {
        fPath = path;
    }

    public String getPath()
    {
        return fPath;
    }
}
