package jalrorix.oss;

/**
 * The upload token store as the resumable uploaders name it; tokens are shared with
 * jalrorix.repository.OssTokenRepository.
 */
public class OssTokenRepository extends jalrorix.repository.OssTokenRepository {
    private static volatile OssTokenRepository instance;

    private OssTokenRepository() {
    }

    public static OssTokenRepository getInstance() {
        if (instance == null) {
            synchronized (OssTokenRepository.class) {
                if (instance == null) {
                    instance = new OssTokenRepository();
                }
            }
        }
        return instance;
    }
}
