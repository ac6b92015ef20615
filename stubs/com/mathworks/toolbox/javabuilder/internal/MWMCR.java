// Stand-in for the MATLAB Runtime's Java API: runs the component with GNU Octave (octave-cli).
package com.mathworks.toolbox.javabuilder.internal;

import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * A runtime instance: the component's archive unpacked into a directory, whose MATLAB functions
 * run in octave-cli, started in the JVM's working directory for each call.
 */
public class MWMCR
{
    /** Starts each output on Octave's standard output, followed by its rows, columns and values. */
    private static final String OUTPUT_MARKER = "#MWMCR-output";

    private final File fDirectory;
    private volatile boolean fDisposed;

    private MWMCR(File directory)
    {
        fDirectory = directory;
    }

    /**
     * Unpacks the archive <code>&lt;componentName&gt;.ctf</code> of the options' source into their
     * extract location, or into <code>&lt;java.io.tmpdir&gt;/mcrCache/&lt;componentId&gt;</code>.
     */
    public static MWMCR newInstance(MWComponentOptions options, Class<?> cls, String componentName,
                                    String componentId, int[] version) throws MWException
    {
        String path = options.getExtractLocation().getPath();
        File directory = path != null ? new File(path)
            : new File(new File(System.getProperty("java.io.tmpdir"), "mcrCache"), componentId);
        try (InputStream archive = options.getCtfSource().open(componentName)) {
            ZipInputStream zip = new ZipInputStream(archive);
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File file = new File(directory, entry.getName());
                if (entry.isDirectory()) {
                    file.mkdirs();
                } else {
                    file.getParentFile().mkdirs();
                    Files.copy(zip, file.toPath(), StandardCopyOption.REPLACE_EXISTING);
                }
            }
        } catch (IOException e) {
            throw new MWException("Cannot load the archive " + componentName + ".ctf: " + e, e);
        }
        return new MWMCR(directory);
    }

    /** The inputs as a list; this stand-in knows no varargin. */
    public static List<Object> getRhsCompat(Object[] rhs, MWFunctionSignature signature)
    {
        return Arrays.asList(rhs);
    }

    /** Calls the function with as many outputs as lhs holds, and sets them as double[][]. */
    public void invoke(List<Object> lhs, List<Object> rhs, MWFunctionSignature signature)
        throws MWException
    {
        // The outputs come back as double[][], unlike the MATLAB Runtime, which returns MWArray
        // objects.
        StringBuilder script = new StringBuilder();
        for (int i = 1; i <= lhs.size(); i++) {
            script.append(i == 1 ? "[" : ",").append('o').append(i).append(i == lhs.size() ? "] = " : "");
        }
        script.append(call(signature, rhs)).append(";\n");
        for (int i = 1; i <= lhs.size(); i++) {
            script.append("o = double(o").append(i).append("); printf('").append(OUTPUT_MARKER)
                  .append(" %d %d\\n', size(o)); printf('%.17g\\n', o.');\n");
        }
        String output = run(script.toString());
        int at = lhs.isEmpty() ? output.length() : output.indexOf(OUTPUT_MARKER);
        System.out.print(output.substring(0, at));
        String[] tokens = output.substring(at).trim().split("\\s+");
        for (int i = 0, t = 0; i < lhs.size(); i++) {
            double[][] value = new double[Integer.parseInt(tokens[t + 1])][Integer.parseInt(tokens[t + 2])];
            t += 3;
            for (double[] row : value) {
                for (int j = 0; j < row.length; j++) {
                    row[j] = Double.parseDouble(tokens[t++].replace("Inf", "Infinity"));
                }
            }
            lhs.set(i, value);
        }
    }

    /** Calls the function with the command-line arguments as strings and shows its result. */
    public void runMain(MWFunctionSignature signature, String[] args) throws MWException
    {
        System.out.print(run(call(signature, Arrays.asList(args)) + "\n"));
    }

    public void dispose()
    {
        fDisposed = true;
    }

    private static String call(MWFunctionSignature signature, List<?> rhs) throws MWException
    {
        StringBuilder call = new StringBuilder(signature.fName).append('(');
        for (int i = 0; i < rhs.size(); i++) {
            call.append(i > 0 ? ", " : "").append(toOctave(rhs.get(i)));
        }
        return call.append(')').toString();
    }

    private static String toOctave(Object value) throws MWException
    {
        if (value == null) {
            return "[]";
        } else if (value instanceof String) {
            return "'" + ((String) value).replace("'", "''") + "'";
        } else if (value instanceof Number) {
            return number(((Number) value).doubleValue());
        } else if (value instanceof double[]) {
            return "[" + row((double[]) value) + "]";
        } else if (value instanceof double[][]) {
            StringBuilder matrix = new StringBuilder("[");
            for (double[] row : (double[][]) value) {
                matrix.append(matrix.length() > 1 ? ";" : "").append(row(row));
            }
            return matrix.append(']').toString();
        }
        throw new MWException("Unsupported input type: " + value.getClass().getName());
    }

    private static String row(double[] values)
    {
        StringBuilder row = new StringBuilder();
        for (double value : values) {
            row.append(row.length() > 0 ? "," : "").append(number(value));
        }
        return row.toString();
    }

    private static String number(double value)
    {
        return Double.isInfinite(value) ? (value > 0 ? "Inf" : "-Inf") : Double.toString(value);
    }

    /** Runs the script after adding the unpacked archive to the path; returns what it printed. */
    private String run(String script) throws MWException
    {
        if (fDisposed) {
            throw new MWException("This component instance has been disposed");
        }
        String output;
        int exitCode;
        try {
            // Each call starts a new octave-cli process, so no workspace state survives between
            // calls. The MATLAB Runtime instead keeps one session running for the component.
            Process octave = new ProcessBuilder("octave-cli", "--quiet", "--norc", "--no-history")
                .redirectErrorStream(true).start();
            try (Writer in = new OutputStreamWriter(octave.getOutputStream(), StandardCharsets.UTF_8)) {
                in.write("addpath(" + toOctave(fDirectory.getPath()) + ");\n" + script);
            }
            ByteArrayOutputStream printed = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = octave.getInputStream().read(buffer)) > 0; ) {
                printed.write(buffer, 0, n);
            }
            output = printed.toString("UTF-8");
            exitCode = octave.waitFor();
        } catch (IOException | InterruptedException e) {
            throw new MWException("Cannot run octave-cli: " + e, e);
        }
        if (exitCode != 0) {
            for (String line : output.split("\n")) {
                if (line.startsWith("error: ")) {
                    throw new MWException(line.substring("error: ".length()));
                }
            }
            throw new MWException("octave-cli exited with " + exitCode + ": " + output);
        }
        return output;
    }
}
