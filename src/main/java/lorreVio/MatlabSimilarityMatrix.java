package lorreVio;

import com.mathworks.toolbox.javabuilder.Disposable;
import com.mathworks.toolbox.javabuilder.MWComponentOptions;
import com.mathworks.toolbox.javabuilder.MWCtfDirectorySource;
import com.mathworks.toolbox.javabuilder.MWCtfExtractLocation;
import com.mathworks.toolbox.javabuilder.MWException;
import com.mathworks.toolbox.javabuilder.internal.MWComponentInstance;
import com.mathworks.toolbox.javabuilder.internal.MWFunctionSignature;
import com.mathworks.toolbox.javabuilder.internal.MWMCR;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * MatlabSimilarityMatrix is a class that wraps the functions in the CTF
 * archive lorreVio.ctf.
 *
 * The Javadoc summary for these methods is extracted from the first line of the
 * MATLAB help comment for these methods. View the MATLAB help for the MATLAB
 * version of these methods for more details.
 *
 * @see com.mathworks.toolbox.javabuilder.MWException
 */
public class MatlabSimilarityMatrix extends MWComponentInstance<MatlabSimilarityMatrix>
    implements MatlabSimilarityMatrixRemote
{

    /**
     * Keep track of all the live instances of this class so they can be disposed
     */
    private static final Set<Disposable> sInstances = new HashSet<Disposable>();

    /**
     * Signature of the component's <code>lorreVio</code> function.
     */
    private static final MWFunctionSignature sLorreVioSignature =
        new MWFunctionSignature(/* max outputs = */ 1,
                                /* has varargout = */ false,
                                /* function name = */ "lorreVio",
                                /* max inputs = */ 3,
                                /* has varargin = */ false);

    /**
     * Internal constructor for this class.
     *
     * @param proxy MCR proxy instance.
     * @exception MWException An error occurred during initialization.
     */
    private MatlabSimilarityMatrix(MWMCR proxy) throws MWException
    {
        // The superclass keeps the proxy. The invoke methods below then call fMCR from it, so
        // every instance owns exactly one runtime instance.
        super(proxy);
        // The lock is on the class because sInstances is shared by all instances. It is a plain
        // HashSet, which is not safe for concurrent use. dispose and disposeAllInstances take the
        // same lock.
        synchronized(MatlabSimilarityMatrix.class) {
            // The instance is registered only after super(proxy) returns. If that throws, nothing
            // is added and the set holds no half-built object.
            sInstances.add(this);
        }
    }

    /**
     * Constructs a new instance of the MatlabSimilarityMatrix class.
     *
     * @exception MWException An error occurred during initialization.
     */
    public MatlabSimilarityMatrix() throws MWException
    {
        // Each no-argument construction asks the factory for a new runtime instance with the
        // default options, which extract the CTF archive to the cache.
        this(LorreVioMCRFactory.newInstance());
    }
    
    /**
     * Returns an MWComponentOptions object based upon the supplied String
     * variable.
     *
     * @param  path             String pathname of the directory that contains
     *                          the CTF archive or embedded CTF archive.
     * @return MWComponentOptions object that can be used to load the component.
     */
    private static MWComponentOptions getPathToComponentOptions(String path)
    {
        // The same directory serves as both the extraction location and the CTF source. The
        // archive is therefore read from, and unpacked into, the given path.
        // A new options object is built on every call. Nothing is cached between constructions
        // with different paths.
        return new MWComponentOptions(
            new MWCtfExtractLocation(path),
            new MWCtfDirectorySource(path));
    }
    
    /**
     * Constructs a new instance of the MatlabSimilarityMatrix class. Use
     * this constructor to specify the pathname of the directory
     * which contains this component's CTF archive or embedded CTF archive.
     * 
     * @param pathToCTF The pathname of the directory which contains this
     *                  component's CTF or embedded CTF archive.
     * @exception MWException An error occurred during initialization.
     */
    public MatlabSimilarityMatrix(String pathToCTF) throws MWException
    {
        // The options built here always have a CTF source, so the factory never substitutes its
        // default class-loader source on this path.
        this(LorreVioMCRFactory.newInstance(
            getPathToComponentOptions(pathToCTF))
        );
    }
    
    /**
     * Constructs a new instance of the MatlabSimilarityMatrix class. Use
     * this constructor to specify the options object specifying various MCR
     * runtime options for this component.
     *
     * @param  options        MWComponentOptions object describing various
     *                        options for this component.
     * @exception MWException An error occurred during initialization.
     */
    public MatlabSimilarityMatrix(MWComponentOptions options) throws MWException
    {
        // If the given options have no CTF source, the factory copies them and adds its default
        // source. The caller's object keeps no source.
        this(LorreVioMCRFactory.newInstance(options));
    }
    
    /**
     * Frees native resources associated with this object
     */
    @Override
    public void dispose()
    {
        // Native resources are released first. Deregistration sits in finally, so the instance
        // leaves sInstances even if super.dispose() throws.
        try {
           super.dispose();
         } finally {
           // The same class lock as in the constructor keeps removal from racing with registration
           // or with disposeAllInstances.
           synchronized(MatlabSimilarityMatrix.class) {
               sInstances.remove(this);
             }
         }
     }


    /**
     * Runs the component's <code>lorreVio</code> function from the
     * command line with the given arguments, then disposes of the MCR
     * instance. Errors are printed to standard error.
     */
    public static void main(String[] args) {
        // Any Throwable, including errors from loading the runtime, is caught and printed. main
        // therefore never exits by exception, and a failure gives no non-zero exit code from here.
        try {
            MWMCR mcr = LorreVioMCRFactory.newInstance();
            // Command-line strings are handed to the runtime with the function signature, which
            // allows at most three inputs and one output.
            mcr.runMain( sLorreVioSignature, args);
            // This line is reached only when runMain returns normally. The runtime is not disposed
            // when an exception is thrown before it.
            mcr.dispose();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }
    
    /**
     * Cleans up all the resources used by this component and all instances
     * of this component.
     */
    public static void disposeAllInstances()
    {
        // The loop holds the class lock for all of it, so no instance can register or deregister
        // while the set is walked.
        synchronized(MatlabSimilarityMatrix.class) {
            for (Disposable instance : sInstances.toArray(new Disposable[0])) {
                // Each element's dispose is called on a copy of the set: for this class, dispose
                // also removes the element from sInstances within the same thread, as the lock is
                // reentrant.
                instance.dispose();
            }
            // The set is emptied after the loop, so the registry ends empty even for entries whose
            // dispose did not remove them.
            sInstances.clear();
        }
    }

    
    /**
     * Provides the standard interface for calling the <code>lorreVio</code>
     * MATLAB function. Input arguments are passed as a List of 
     * Java Objects and output objects are returned in a List.
     *
     * <p>M-Documentation:
     *
     * <pre>
     * lorreVio runs fuzzy C-means clustering with a similarity matrix
     *
     * Usage:
     *	Clustering from a similarity matrix:
     *		[Mu,M,obj] = lorreVio(Sim,params)
     *		or
     *		[Mu,M,obj] = lorreVio(Sim)
     *	Clustering with rand number generator seeding, or with
     *		Possibility of seed over-writing by explicitly used different parameters
     *		[Mu,M,obj] = lorreVio(Sim,params)
     *		Set params.optimOptStruct.seed equal to a value to use the seeding
     *		Other optimOptStruct values can be set to be different from the default
     *	To skip input checks, in particular Sim matrix symmetric correction:
     *		[Mu,M,obj] = lorreVio(Sim,[])
     *	Clustering from a file:
     *		[Mu,M,obj] = fuzzyCluster(matFile)
     *	Clustering from a data matrix, shortcut for choice of similarity measures, of a scaling parameter for the computation
     *		The default similarity is related to exp(-distance_ij/mean(mean(distance)))
     *		[Mu,M,obj] = fuzzyCluster(data,distanceOrSimilarityStr)
     *		[Mu,M,obj] = fuzzyCluster(data,distanceOrSimilarityStr,scaling_Factor)
     *	Clustering from a data matrix, access to more options for similarity measures or for other computations
     *		params with such options must be first built
     *		[Mu,M,obj] = fuzzyCluster(data,params)
     *
     *
     * Input (parameters):
     *		Sim: similarity matrix (dissimilarity matrix?)
     *		matFile: mat file with a matrix Sim, matrix data, or structure params
     *		data: data matrix
     *		distanceOrSimilarityStr: distance string to build the similarity matrix
     *		scaling_Factor: for similarity changing a distance into a symilarity
     *		params: structure with input parameters
     *			params.similarityMatrix: the similarity matrix, built from a distance
     *			params.pmatrix: clustering parameter c (Mu^c), default 3
     *			params.precision: for convergence, default not given, so max number of iterations is considered
     *			params.nIterMax: number of iterations maximum, default 100
     *			params.verbosity: level of optional verbosity, default 0 (optional)
     *			params.dimBatchOrSequential: chooses batch or sequential clustering for sequential with the number of involved points (optional)
     *			params.distanceMatrix: a distance matrix to be changed into a similarity, built by the code (optional)
     *			params.distanceOrSimilarity: string for identification of the similarity, 'existingSimilarityMatrix' here
     *			params.symmetricSimilarity: 1 = ensue a symmetric matrix Sim
     *			params.percentile: percentile for similarity = 0.5 * (Mu + Mu'), not standard method
     *			params.optimOptimStruct: parameters for ensuing the right clustering well, with the following meanings
     *			params.optimOptStruct.nRepet : number of repetitions, default 1
     *			params.optimOptStruct.exitCriterion : exit criterion is based on Mu (default) or M, iterations stop if diffClusterParam<precision
     *			params.optimOptStruct.sortSim=1 for sorting similarity for local similarity (default), else all data set
     *			params.optimOptStruct.clusterRadiusOrNumber=1 for given number of clusters, else radius of dense subset to look for highest Mu values
     *			params.optimOptStruct.clusterRadiusValue: value for radius in case the choice is not 1
     *			params.optimOptStruct.nDenseClusters: number of clusters to be used in the case there is a choice of dense clusters to start from
     *			params.optimOptStruct.initialGuessChoice: choice of the algo that determines the initial guess, depending on the algo itself
     *			params.optimOptStruct.returnMuChoice: choice of Mu return, 0 (default) for basic Mu, 1 for an alternative method
     *			params.optimOptStruct.clusterAnalysisManual =1 doe manual cluster analysis (default 0)
     *			params.distanceOrSimilarityStr defines the way to derive dissimilarity/similarity, options super, mod are good ones
     *		Default values not shown here can be found in a default params structure, with fields called with the same names as above
     *
     * Output (parameters):
     *		Mu : membership function (size nClusters x nPoints)
     *		M : clustering matrix, binary, 1 if point i in cluster j, 0 otherwise (size nClusters x nPoints)
     *		obj : objective function minimized, (not normalized with "pmatrix", clustering repetition matrices, or clusters and points numbers)
     * </pre>
     *
     * @param lhs The cell array that returns the outputs.
     * @param rhs The cell array that contains the inputs.
     * @exception MWException An error has occurred during the function call.
     */
    public void lorreVio(List lhs, List rhs) throws MWException
    {
        // The lists are passed straight through. Outputs are written into lhs, so it must be a
        // list the runtime can fill, sized for the outputs wanted.
        fMCR.invoke(lhs, rhs, sLorreVioSignature);
    }
        
    /**
     * Provides the standard interface for calling the <code>lorreVio</code>
     * MATLAB function. This function's output arguments
     * will be arranged as an array of  Objects. Specify an empty array for an 
     * argument normally passed by reference.
     *
     * <p>M-Documentation:
     *
     * <pre>
     * lorreVio runs fuzzy C-means clustering with a similarity matrix
     *
     * Usage:
     *	Clustering from a similarity matrix:
     *		[Mu,M,obj] = lorreVio(Sim,params)
     *		or
     *		[Mu,M,obj] = lorreVio(Sim)
     *	Clustering with rand number generator seeding, or with
     *		Possibility of seed over-writing by explicitly used different parameters
     *		[Mu,M,obj] = lorreVio(Sim,params)
     *		Set params.optimOptStruct.seed equal to a value to use the seeding
     *		Other optimOptStruct values can be set to be different from the default
     *	To skip input checks, in particular Sim matrix symmetric correction:
     *		[Mu,M,obj] = lorreVio(Sim,[])
     *	Clustering from a file:
     *		[Mu,M,obj] = fuzzyCluster(matFile)
     *	Clustering from a data matrix, shortcut for choice of similarity measures, of a scaling parameter for the computation
     *		The default similarity is related to exp(-distance_ij/mean(mean(distance)))
     *		[Mu,M,obj] = fuzzyCluster(data,distanceOrSimilarityStr)
     *		[Mu,M,obj] = fuzzyCluster(data,distanceOrSimilarityStr,scaling_Factor)
     *	Clustering from a data matrix, access to more options for similarity measures or for other computations
     *		params with such options must be first built
     *		[Mu,M,obj] = fuzzyCluster(data,params)
     *
     *
     * Input (parameters):
     *		Sim: similarity matrix (dissimilarity matrix?)
     *		matFile: mat file with a matrix Sim, matrix data, or structure params
     *		data: data matrix
     *		distanceOrSimilarityStr: distance string to build the similarity matrix
     *		scaling_Factor: for similarity changing a distance into a symilarity
     *		params: structure with input parameters
     *			params.similarityMatrix: the similarity matrix, built from a distance
     *			params.pmatrix: clustering parameter c (Mu^c), default 3
     *			params.precision: for convergence, default not given, so max number of iterations is considered
     *			params.nIterMax: number of iterations maximum, default 100
     *			params.verbosity: level of optional verbosity, default 0 (optional)
     *			params.dimBatchOrSequential: chooses batch or sequential clustering for sequential with the number of involved points (optional)
     *			params.distanceMatrix: a distance matrix to be changed into a similarity, built by the code (optional)
     *			params.distanceOrSimilarity: string for identification of the similarity, 'existingSimilarityMatrix' here
     *			params.symmetricSimilarity: 1 = ensue a symmetric matrix Sim
     *			params.percentile: percentile for similarity = 0.5 * (Mu + Mu'), not standard method
     *			params.optimOptimStruct: parameters for ensuing the right clustering well, with the following meanings
     *			params.optimOptStruct.nRepet : number of repetitions, default 1
     *			params.optimOptStruct.exitCriterion : exit criterion is based on Mu (default) or M, iterations stop if diffClusterParam<precision
     *			params.optimOptStruct.sortSim=1 for sorting similarity for local similarity (default), else all data set
     *			params.optimOptStruct.clusterRadiusOrNumber=1 for given number of clusters, else radius of dense subset to look for highest Mu values
     *			params.optimOptStruct.clusterRadiusValue: value for radius in case the choice is not 1
     *			params.optimOptStruct.nDenseClusters: number of clusters to be used in the case there is a choice of dense clusters to start from
     *			params.optimOptStruct.initialGuessChoice: choice of the algo that determines the initial guess, depending on the algo itself
     *			params.optimOptStruct.returnMuChoice: choice of Mu return, 0 (default) for basic Mu, 1 for an alternative method
     *			params.optimOptStruct.clusterAnalysisManual =1 doe manual cluster analysis (default 0)
     *			params.distanceOrSimilarityStr defines the way to derive dissimilarity/similarity, options super, mod are good ones
     *		Default values not shown here can be found in a default params structure, with fields called with the same names as above
     *
     * Output (parameters):
     *		Mu : membership function (size nClusters x nPoints)
     *		M : clustering matrix, binary, 1 if point i in cluster j, 0 otherwise (size nClusters x nPoints)
     *		obj : objective function minimized, (not normalized with "pmatrix", clustering repetition matrices, or clusters and points numbers)
     * </pre>
     *
     * @param lhs The array to fill with the outputs.
     * @param rhs The array of values to pass as inputs.
     * @exception MWException An error has occurred during the function call.
     */
    public void lorreVio(Object[] lhs, Object[] rhs) throws MWException
    {
        // Arrays.asList gives fixed-size views backed by the arrays. Outputs the runtime writes to
        // the lhs list land in the caller's lhs array, so its length decides how many outputs are
        // asked for.
        fMCR.invoke(Arrays.asList(lhs),
                    Arrays.asList(rhs),
                    sLorreVioSignature);
    }

    /**
     * Provides the interface for calling the <code>lorreVio</code> 
     * MATLAB function where the first input argument may be passed as a Java type.
     * The function is invoked such that variable input arguments to the 
     * <code>lorreVio</code> MATLAB function are  converted to a trailing
     * variable argument list of type MWArray.
     *
     * <p>M-Documentation:
     *
     * <pre>
     * lorreVio runs fuzzy C-means clustering with a similarity matrix
     *
     * Usage:
     *	Clustering from a similarity matrix:
     *		[Mu,M,obj] = lorreVio(Sim,params)
     *		or
     *		[Mu,M,obj] = lorreVio(Sim)
     *	Clustering with rand number generator seeding, or with
     *		Possibility of seed over-writing by explicitly used different parameters
     *		[Mu,M,obj] = lorreVio(Sim,params)
     *		Set params.optimOptStruct.seed equal to a value to use the seeding
     *		Other optimOptStruct values can be set to be different from the default
     *	To skip input checks, in particular Sim matrix symmetric correction:
     *		[Mu,M,obj] = lorreVio(Sim,[])
     *	Clustering from a file:
     *		[Mu,M,obj] = fuzzyCluster(matFile)
     *	Clustering from a data matrix, shortcut for choice of similarity measures, of a scaling parameter for the computation
     *		The default similarity is related to exp(-distance_ij/mean(mean(distance)))
     *		[Mu,M,obj] = fuzzyCluster(data,distanceOrSimilarityStr)
     *		[Mu,M,obj] = fuzzyCluster(data,distanceOrSimilarityStr,scaling_Factor)
     *	Clustering from a data matrix, access to more options for similarity measures or for other computations
     *		params with such options must be first built
     *		[Mu,M,obj] = fuzzyCluster(data,params)
     *
     *
     * Input (parameters):
     *		Sim: similarity matrix (dissimilarity matrix?)
     *		matFile: mat file with a matrix Sim, matrix data, or structure params
     *		data: data matrix
     *		distanceOrSimilarityStr: distance string to build the similarity matrix
     *		scaling_Factor: for similarity changing a distance into a symilarity
     *		params: structure with input parameters
     *			params.similarityMatrix: the similarity matrix, built from a distance
     *			params.pmatrix: clustering parameter c (Mu^c), default 3
     *			params.precision: for convergence, default not given, so max number of iterations is considered
     *			params.nIterMax: number of iterations maximum, default 100
     *			params.verbosity: level of optional verbosity, default 0 (optional)
     *			params.dimBatchOrSequential: chooses batch or sequential clustering for sequential with the number of involved points (optional)
     *			params.distanceMatrix: a distance matrix to be changed into a similarity, built by the code (optional)
     *			params.distanceOrSimilarity: string for identification of the similarity, 'existingSimilarityMatrix' here
     *			params.symmetricSimilarity: 1 = ensue a symmetric matrix Sim
     *			params.percentile: percentile for similarity = 0.5 * (Mu + Mu'), not standard method
     *			params.optimOptimStruct: parameters for ensuing the right clustering well, with the following meanings
     *			params.optimOptStruct.nRepet : number of repetitions, default 1
     *			params.optimOptStruct.exitCriterion : exit criterion is based on Mu (default) or M, iterations stop if diffClusterParam<precision
     *			params.optimOptStruct.sortSim=1 for sorting similarity for local similarity (default), else all data set
     *			params.optimOptStruct.clusterRadiusOrNumber=1 for given number of clusters, else radius of dense subset to look for highest Mu values
     *			params.optimOptStruct.clusterRadiusValue: value for radius in case the choice is not 1
     *			params.optimOptStruct.nDenseClusters: number of clusters to be used in the case there is a choice of dense clusters to start from
     *			params.optimOptStruct.initialGuessChoice: choice of the algo that determines the initial guess, depending on the algo itself
     *			params.optimOptStruct.returnMuChoice: choice of Mu return, 0 (default) for basic Mu, 1 for an alternative method
     *			params.optimOptStruct.clusterAnalysisManual =1 doe manual cluster analysis (default 0)
     *			params.distanceOrSimilarityStr defines the way to derive dissimilarity/similarity, options super, mod are good ones
     *		Default values not shown here can be found in a default params structure, with fields called with the same names as above
     *
     * Output (parameters):
     *		Mu : membership function (size nClusters x nPoints)
     *		M : clustering matrix, binary, 1 if point i in cluster j, 0 otherwise (size nClusters x nPoints)
     *		obj : objective function minimized, (not normalized with "pmatrix", clustering repetition matrices, or clusters and points numbers)
     * </pre>
     *
     * @param nargout Number of outputs to return.
     * @param rhs The inputs to the MATLAB function.
     * @return Array of length nargout containing the function outputs. Outputs
     * are returned as Java types. Use toString() to examine the contents of
     * the outputs.
     * @exception MWException An error has occurred during the function call.
     */
    public Object[] lorreVio(int nargout, Object... rhs) throws MWException
    {
        // The array length is the number of outputs requested. A negative nargout throws
        // NegativeArraySizeException here, before any runtime call. A value of zero gives an empty
        // result.
        Object[] lhs = new Object[nargout];
        // getRhsCompat adapts the varargs inputs to the signature before the call. The lhs list is
        // a view of the array, so results written by the runtime are seen in lhs.
        fMCR.invoke(Arrays.asList(lhs),
                    MWMCR.getRhsCompat(rhs, sLorreVioSignature),
                    sLorreVioSignature);
        // The same array is returned, now holding outputs as Java types. Slots the runtime did not
        // fill stay null.
        return lhs;
    }
}
