package lorreVio;

import com.mathworks.toolbox.javabuilder.pooling.Poolable;

import java.rmi.RemoteException;

/**
 * MatlabSimilarityMatrixRemote is a class that wraps the functions in the CTF
 * archive lorreVio.ctf.
 * 
 * The Javadoc summary for these methods is extracted from the first line of the
 * MATLAB help comment for these methods.  View the MATLAB help for the MATLAB
 * version of these methods for more details.
 *
 * @see com.mathworks.toolbox.javabuilder.MWException
 */
public interface MatlabSimilarityMatrixRemote extends Poolable
{
    /**
     * Frees native resources associated with this object
     */
    void dispose() throws RemoteException;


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
     * are returned as Java types.  Use toString() to examine the contents of 
     * the outputs.
     * @exception RemoteException An error has occurred during the function call.
     */
    Object[] lorreVio(int nargout, Object... rhs) throws RemoteException;
}
