package config;

import app.repository.AccountInfo;

/**
 * The remote config data source under the name its implementation gives it; the members are
 * AccountInfo's, the name the repository layer and its DI binding use.
 */
public interface RemoteConfigSource extends AccountInfo {
}
