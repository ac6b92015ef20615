// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder;

/** Something that holds resources until it is disposed. */
public interface Disposable
{
    void dispose();
}
