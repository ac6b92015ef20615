// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder.pooling;

import java.rmi.Remote;

/** A component that may be called remotely. */
public interface Poolable extends Remote
{
}
