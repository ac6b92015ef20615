// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder.internal;

/**
 * The signature of a function in the archive. Only the name is used: Octave itself refuses too
 * many inputs or outputs.
 */
public class MWFunctionSignature
{
    final String fName;

    public MWFunctionSignature(int maxOutputs, boolean hasVarargout, String name, int maxInputs,
                               boolean hasVarargin)
    {
        fName = name;
    }
}
