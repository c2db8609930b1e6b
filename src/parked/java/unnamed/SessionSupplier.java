/*
 * Each get builds a new NetworkRepository from the source value, takes a session from its
 * provider, and pairs it with the repository config in a new SessionInfo.
 */
package unnamed;

public final class SessionSupplier implements Supplier {
    public final SessionSource source;

    public SessionSupplier(SessionSource sessionSource) {
        this.source = sessionSource;
    }

    @Override
    public final Object get() {
        NetworkRepository repository = NetworkRepository.create(this.source.get());
        Session session = (Session) ((Provider) repository.provider).get();
        Config config = (Config) repository.config;
        return new SessionInfo(config, session);
    }
}
