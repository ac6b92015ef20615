// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder;

import java.io.FileNotFoundException;
import java.io.InputStream;

/** Reads the archive from the class-path resource beside a class. */
public class MWCtfClassLoaderSource implements MWCtfSource
{
    private final Class<?> fClass;

    public MWCtfClassLoaderSource(Class<?> cls)
    {
        fClass = cls;
    }

    public InputStream open(String componentName) throws FileNotFoundException
    {
        InputStream archive = fClass.getResourceAsStream(componentName + ".ctf");
        if (archive == null) {
            throw new FileNotFoundException(componentName + ".ctf beside " + fClass.getName());
        }
        return archive;
    }
}
