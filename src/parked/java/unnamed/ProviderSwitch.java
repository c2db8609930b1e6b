/*
 * Provider whose get fetches one object from delegate and, according to switchId, returns it as it
 * is, wraps it in an adapter or in a ProviderWrapper bound to an executor from ExecutorPool, or
 * turns it into a Set through SetFactory.createSet. switchId is fixed at construction, and the
 * constructor taking a SetFactory fixes it at 26. Each call to get calls delegate.get exactly
 * once; cases 1, 2 and 6 return the delegate's object itself, and the other cases return whatever
 * their wrapper, adapter or createSet call produces.
 */
package unnamed;

import java.util.Set;

public final class ProviderSwitch implements FactoryProvider {

    public final DelegateProvider delegate;

    public final int switchId;

    /**
     * Selects case 26, the SetFactory.createSet path, for the life of this object.
     */
    public ProviderSwitch(SetFactory factory, DelegateProvider delegate) {
        this.switchId = 26;
        this.delegate = delegate;
    }

    @Override
    public Object get() {
        // Each case casts the delegate's result to the type it expects, so a delegate that yields
        // another type fails with a ClassCastException at that cast.
        switch (switchId) {
            case 0: {
                // Case 0 wraps the IntSource in a new IntWrapper, with no call to NullChecks
                // first.
                IntSource intSource = (IntSource) delegate.get();
                return new IntWrapper(intSource);
            }
            case 1: {
                // Cases 1 and 2 return the delegate's object itself, after passing it through
                // NullChecks.requireNonNull.
                ValueHolder valueHolder = (ValueHolder) delegate.get();
                NullChecks.requireNonNull(valueHolder);
                return valueHolder;
            }
            case 2: {
                TypedHolder result = (TypedHolder) delegate.get();
                NullChecks.requireNonNull(result);
                return result;
            }
            case 3: {
                // Case 3 reads ExecutorPool.defaultExecutor without the NullChecks call that case
                // 4 makes on the same executor.
                ScopedSource scopedSource = (ScopedSource) delegate.get();
                return new ProviderWrapper(scopedSource, ExecutorPool.defaultExecutor);
            }
            case 4: {
                ObjectSource objectSource = (ObjectSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(objectSource, executor);
            }
            case 5: {
                // Cases 5 and 9 both take a Producer but wrap it differently: SourceAdapter here
                // and ProducerAdapter in case 9.
                Producer producer = (Producer) delegate.get();
                return new SourceAdapter(producer);
            }
            case 6: {
                BoundSource source = (BoundSource) delegate.get();
                // Case 6 returns the BoundSource itself after NullChecks, while case 7 wraps the
                // same type of object.
                NullChecks.requireNonNull(source);
                return source;
            }
            case 7: {
                BoundSource boundSource = (BoundSource) delegate.get();
                // Case 7 binds the source to ExecutorPool.ioExecutor and then wraps that
                // ProviderWrapper again in a CachedWrapper.
                ProviderWrapper wrapper = new ProviderWrapper(boundSource, ExecutorPool.ioExecutor);
                int size = Constants.index;
                return new CachedWrapper(wrapper);
            }
            case 8: {
                // Case 8 binds to ioExecutor with no further wrapping.
                RawSource rawSource = (RawSource) delegate.get();
                return new ProviderWrapper(rawSource, ExecutorPool.ioExecutor);
            }
            case 9: {
                Producer producer = (Producer) delegate.get();
                return new ProducerAdapter(producer);
            }
            case 10: {
                // Cases 10 through 15 are identical: a SetSource bound to the default executor,
                // which first passes through NullChecks.
                SetSource setSource = (SetSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(setSource, executor);
            }
            case 11: {
                SetSource setSource = (SetSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(setSource, executor);
            }
            case 12: {
                SetSource setSource = (SetSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(setSource, executor);
            }
            case 13: {
                SetSource setSource = (SetSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(setSource, executor);
            }
            case 14: {
                SetSource setSource = (SetSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(setSource, executor);
            }
            case 15: {
                SetSource setSource = (SetSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(setSource, executor);
            }
            case 16: {
                // Cases 16 through 19 repeat the same pattern for a BindingSource, and case 20
                // repeats it for a NamedSource.
                BindingSource bindingSource = (BindingSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(bindingSource, executor);
            }
            case 17: {
                BindingSource bindingSource = (BindingSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(bindingSource, executor);
            }
            case 18: {
                BindingSource bindingSource = (BindingSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(bindingSource, executor);
            }
            case 19: {
                BindingSource bindingSource = (BindingSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(bindingSource, executor);
            }
            case 20: {
                NamedSource namedSource = (NamedSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new ProviderWrapper(namedSource, executor);
            }
            case 21: {
                // Case 21 builds a Producer from the source and executor instead of a
                // ProviderWrapper.
                ProducerSource producerSource = (ProducerSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                return new Producer(producerSource, executor);
            }
            case 22: {
                // Case 22 wraps the ResultSource in a HandleHolder, with no call to NullChecks.
                ResultSource resultSource = (ResultSource) delegate.get();
                return new HandleHolder(resultSource);
            }
            case 23: {
                // Cases 23 through 28 and every other switchId, including negative values and
                // values above 28, turn a SetValueSource into a Set through SetFactory.createSet;
                // both the executor and the returned set pass through NullChecks.requireNonNull.
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
            case 24: {
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
            case 25: {
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
            case 26: {
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
            case 27: {
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
            case 28: {
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
            // Any switchId with no case of its own lands here and gets the same createSet path as
            // cases 23 to 28, rather than an error.
            default: {
                SetValueSource setValueSource = (SetValueSource) delegate.get();
                TaskExecutor executor = ExecutorPool.defaultExecutor;
                NullChecks.requireNonNull(executor);
                Set set = SetFactory.createSet(setValueSource, executor);
                NullChecks.requireNonNull(set);
                return set;
            }
        }
    }

    /**
     * switchId chooses the branch of get for every later call; delegate is queried again on each
     * call.
     */
    public ProviderSwitch(DelegateProvider delegate, int switchId) {
        this.switchId = switchId;
        this.delegate = delegate;
    }
}
