function Mu = lorreVio(Sim, params, scaling_Factor)
% lorreVio runs fuzzy C-means clustering with a similarity matrix
%
% Usage:
%   Mu = lorreVio(Sim)          default params, with the input checks
%   Mu = lorreVio(Sim, params)  params fields not given take the defaults
%   Mu = lorreVio(Sim, [])      default params, the input checks skipped
%   Mu = lorreVio(matFile)      a mat file with a matrix Sim or data, and optionally params
%   Mu = lorreVio(data, distanceOrSimilarityStr)                 'mod' (default) or 'super'
%   Mu = lorreVio(data, distanceOrSimilarityStr, scaling_Factor)
%   Mu = lorreVio(data, params) with params.distanceOrSimilarity other than 'existingSimilarityMatrix'
%
% Output:
%   Mu: membership function (size nClusters x nPoints)

if nargin < 2
  params = struct();
end
if nargin < 3
  scaling_Factor = 1;
end
checks = ~(isnumeric(params) && isempty(params));
isData = false;
if ischar(params)
  params = struct('distanceOrSimilarityStr', params);
  isData = true;
end
if ischar(Sim)
  matFile = Sim;
  contents = load(matFile);
  if isfield(contents, 'params')
    params = contents.params;
  end
  if isfield(contents, 'Sim')
    Sim = contents.Sim;
  elseif isfield(contents, 'data')
    Sim = contents.data;
    isData = true;
  else
    error('lorreVio: %s holds neither Sim nor data', matFile);
  end
end
params = withDefaults(params, struct('nClusters', 2, 'pmatrix', 3, 'precision', [], ...
  'nIterMax', 100, 'verbosity', 0, 'symmetricSimilarity', 1, ...
  'distanceOrSimilarity', 'existingSimilarityMatrix', 'distanceOrSimilarityStr', 'mod', ...
  'optimOptStruct', struct('seed', [], 'nRepet', 1, 'exitCriterion', 'Mu')));
if isData || ~strcmp(params.distanceOrSimilarity, 'existingSimilarityMatrix')
  Sim = similarityFromData(Sim, params.distanceOrSimilarityStr, scaling_Factor);
end
if checks
  if size(Sim, 1) ~= size(Sim, 2)
    error('lorreVio: Sim must be a square matrix');
  end
  if params.symmetricSimilarity == 1
    Sim = (Sim + Sim') / 2;
  end
end

opt = params.optimOptStruct;
if ~isempty(opt.seed)
  rand('state', opt.seed);
end
R = max(Sim(:)) - Sim;
nClusters = params.nClusters;
nPoints = size(R, 1);
c = params.pmatrix;
for repet = 1:opt.nRepet
  guess = rand(nClusters, nPoints);
  MuRepet = guess ./ repmat(sum(guess, 1), nClusters, 1);
  for iter = 1:params.nIterMax
    U = MuRepet.^c;
    d = zeros(nClusters, nPoints);
    for k = 1:nClusters
      v = U(k, :) / sum(U(k, :));
      vR = v * R;
      d(k, :) = max(vR - (vR * v') / 2, eps);
    end
    MuNext = zeros(nClusters, nPoints);
    for k = 1:nClusters
      MuNext(k, :) = 1 ./ sum((repmat(d(k, :), nClusters, 1) ./ d).^(1 / (c - 1)), 1);
    end
    if strcmp(opt.exitCriterion, 'M')
      [~, before] = max(MuRepet, [], 1);
      [~, after] = max(MuNext, [], 1);
      change = sum(before ~= after);
    else
      change = max(abs(MuNext(:) - MuRepet(:)));
    end
    MuRepet = MuNext;
    if ~isempty(params.precision) && change < params.precision
      break;
    end
  end
  U = MuRepet.^c;
  obj = 0;
  for k = 1:nClusters
    obj = obj + U(k, :) * R * U(k, :)' / (2 * sum(U(k, :)));
  end
  if params.verbosity > 0
    fprintf('lorreVio: repetition %d, %d iterations, obj %g\n', repet, iter, obj);
  end
  if repet == 1 || obj < bestObj
    bestObj = obj;
    Mu = MuRepet;
  end
end
end

function params = withDefaults(params, defaults)
% Fills the fields that params lacks with those of defaults, in nested structs too.
if ~isstruct(params)
  params = struct();
end
names = fieldnames(defaults);
for i = 1:numel(names)
  if ~isfield(params, names{i})
    params.(names{i}) = defaults.(names{i});
  elseif isstruct(defaults.(names{i}))
    params.(names{i}) = withDefaults(params.(names{i}), defaults.(names{i}));
  end
end
end

function Sim = similarityFromData(data, distanceOrSimilarityStr, scaling_Factor)
% Rows of data are points; Sim = exp(-D / (scaling_Factor * mean(D(:)))).
switch distanceOrSimilarityStr
  case 'mod'
    distance = @(differences) sqrt(sum(differences.^2, 2));
  case 'super'
    distance = @(differences) max(abs(differences), [], 2);
  otherwise
    error('lorreVio: unknown distance or similarity ''%s''', distanceOrSimilarityStr);
end
nPoints = size(data, 1);
D = zeros(nPoints);
for i = 1:nPoints
  D(:, i) = distance(data - repmat(data(i, :), nPoints, 1));
end
Sim = exp(-D / (scaling_Factor * mean(D(:))));
end
