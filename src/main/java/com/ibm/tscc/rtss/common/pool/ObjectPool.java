package com.ibm.tscc.rtss.common.pool;

import java.util.IdentityHashMap;
import java.util.Iterator;

/**
 * This pool will handle all objects that are pooled to be reused instead of
 * being destroyed and recreated for each use. The key to remember when using
 * this class effectively is to hand back objects when you are finished with
 * them
 */
public abstract class ObjectPool {
    private static final String ObjectPool_java_sourceCodeID = "$Id: %Z%%M%    %I%  %W%  %G%  %U% $";
    private static final String ObjectPool_java_copyright = "Licensed Materials - Property of Contoso Ltd\n"
            + "5724-S24\n(C) Copyright Contoso Ltd 2009. All Rights Reserved.\n"
            + "U.S. Government Users Restricted Rights - Use, duplication or disclosure\n"
            + "restricted by GSA ADP Schedule Contract with Contoso Ltd.\n";

    /**
     * In milliseconds, passed to wait(). Each wait ends after this long even with no notify, and
     * the free map is then checked again.
     */
    private final static int WAIT_TIMEOUT = 600000; // 10 minutes

    /*
     * The number of objects created for this pool
     */
    private int _numCreatedObjects;
    /*
     * The max number of objects this pool will hold
     */
    private int _maxObjectSize;
    /*
     * The current target capacity of the pool
     */
    private int _currentCapacity;
    /*
     * The load percentage at which this pool is resized
     */
    private float _loadFactor;

    /**
     * When the in-use count exceeds this, getObject grows the pool. It stays 0 until the first
     * growPool call sets it from capacity and load factor.
     */
    private int _maxObjectsBeforeReCreate;

    private IdentityHashMap<Object, Object> _inUseObjects;

    private IdentityHashMap<Object, Object> _freeObjects;

    /**
     * Objects marked while in use. After every returnObject call, the marked objects that are free
     * are removed from the pool and from this set.
     */
    private IdentityHashMap<Object, Object> _toRemoveOnReturn;

    private boolean _initialized;

    /**
     * @param initialObjectSize
     *                The initial size of this pool
     * @param maxObjectSize
     *                The max number this pool can grow to
     * @param loadFactor
     *                The load factor at which this collection will expand
     */
    protected ObjectPool(int initialObjectSize, int maxObjectSize,
            float loadFactor) {
        // Rules: the initial size is nonzero, the max is at least the initial size, and the load
        // factor is not negative.
        if (initialObjectSize == 0 || maxObjectSize < initialObjectSize
                || loadFactor < 0) {
            throw new IllegalArgumentException();
        }
        _maxObjectSize = maxObjectSize;

        _inUseObjects = new IdentityHashMap<Object, Object>(initialObjectSize);
        _freeObjects = new IdentityHashMap<Object, Object>(initialObjectSize);
        _toRemoveOnReturn = new IdentityHashMap<Object, Object>();
        _loadFactor = loadFactor;
        _currentCapacity = initialObjectSize;
        _maxObjectsBeforeReCreate = 0;
    }

    /**
     * The pool is filled on first use rather than in the constructor, so createObject runs only
     * after subclass construction has finished.
     */
    private void ensureInitialized() {
        if (!_initialized) {
            growPool(false);
        }
        _initialized = true;
    }

    /**
     * Creates the object to put in this pool
     * 
     * @param numObjectsCreatedInPool
     *                The number of objects created for this pool, including
     *                this one
     * @return Object The object to be pooled
     */
    protected abstract Object createObject(int numObjectsCreatedInPool);

    /**
     * Allows the consumer of this pool to override the wait timeout value
     * 
     * @return int the wait timeout
     */
    protected int getWaitTimeout() {
        return WAIT_TIMEOUT;
    }

    /**
     * Retrieves a pooled object.
     */
    protected synchronized Object getObject(boolean waitOnNA) {
        ensureInitialized();
        Object foundObject = removeAFreeObject();
        if (foundObject == null) {
            if (!waitOnNA) {
                return null;
            }
            /*
             * If there are no objects to return and none have been created, then
             * we shouldn't even bother trying to wait for one to be returned.
             */
            if (_numCreatedObjects == 0) {
                return null;
            }
            while (foundObject == null) {
                try {
                    // wait() releases this pool's monitor while waiting. An override of
                    // getWaitTimeout returning 0 makes each wait unbounded.
                    wait(getWaitTimeout());
                } catch (InterruptedException e) {
                    // If we're interrupted, just return.
                    return null;
                }
                foundObject = removeAFreeObject();
            }
        }
        if (foundObject == null) {
            return null;
        }
        int inUseSize;
        synchronized (_inUseObjects) {
            _inUseObjects.put(foundObject, foundObject);
            inUseSize = _inUseObjects.size();
        }
        /*
         * Check the size here, because we've removed an object from the free
         * objects map. If the number in use exceeds the threshold, we need to
         * expand the pool
         */
        if (inUseSize > _maxObjectsBeforeReCreate) {
            growPool(true);
        }
        return foundObject;
    }

    /**
     * Returns an arbitrary free object, because IdentityHashMap iteration order is unspecified.
     * Returns null when none is free.
     */
    protected Object removeAFreeObject() {
        synchronized (_freeObjects) {
            Iterator<Object> iter = _freeObjects.keySet().iterator();
            if (iter.hasNext()) {
                Object ret = iter.next();
                iter.remove();
                return ret;
            }
        }
        return null;
    }

    private Object removeAnInUseObject(Object o) {
        synchronized (_inUseObjects) {
            return _inUseObjects.remove(o);
        }
    }

    /**
     * Return an object to the pool. This takes the pool's monitor before the removal set, as
     * markForPoolRemoval and clear do, and wakes a thread waiting in getObject.
     */
    protected synchronized void returnObject(Object o) {
        // Lookup is by identity, not equals().
        ensureInitialized();
        Object toRemove = removeAnInUseObject(o);
        // A second return of the same object, or an object this pool never lent, is ignored.
        if (toRemove == null) {
            // Not an in-use object of this pool, just bail
            return;
        }
        synchronized (_freeObjects) {
            _freeObjects.put(toRemove, toRemove);
        }
        notify();
        /*
         * After the object is return, check to see if we've marked any objects
         * for removal
         */
        synchronized (_toRemoveOnReturn) {
            if (_toRemoveOnReturn.size() > 0) {
                Iterator<Object> iter = _toRemoveOnReturn.keySet().iterator();
                while (iter.hasNext()) {
                    // Only marked objects that are in the free map at this point are removed.
                    // The others stay marked until they are returned.
                    if (removeObjectFromPool(iter.next()) != null) {
                        iter.remove();
                    }
                }
            }
        }
    }

    /**
     * Only free objects are removed. Each removal calls growPool(true), which doubles capacity (up
     * to the max) and refills, unless the threshold already reaches capacity.
     */
    private Object removeObjectFromPool(Object o) {
        Object remmed;
        synchronized (_freeObjects) {
            remmed = _freeObjects.remove(o);
        }
        if (remmed != null) {
            synchronized (this) {
                _numCreatedObjects = _numCreatedObjects - 1;
            }
            growPool(true);
        }
        return remmed;
    }

    /**
     * Removes all pooled objects, freeing anything they may have allocated.
     */
    protected synchronized void clear() {
        synchronized (_freeObjects) {
            Iterator<Object> iter = _freeObjects.keySet().iterator();
            while (iter.hasNext()) {
                Object ret = iter.next();
                iter.remove();
                dispose(ret, false);
            }
        }

        synchronized (_inUseObjects) {
            Iterator<Object> iter = _inUseObjects.keySet().iterator();
            while (iter.hasNext()) {
                Object ret = iter.next();
                iter.remove();
                dispose(ret, true);
            }
        }

        synchronized (_toRemoveOnReturn) {
            _toRemoveOnReturn.clear();
        }
        _numCreatedObjects = 0;
    }

    /**
     * Override this method to perform specific disposing for this object.
     * Objects are removed from this pool by calling clear() or
     * markForPoolRemoval
     */
    protected void dispose(Object o, boolean inUse) {
        // Implement this method if the object has state that needs to be freed
        // manually.
    }

    /**
     * Flag this object for removal from the pool. If the object is not
     * currently in use, it will be removed immediately. If it is in use, then
     * it will be removed from the pool upon its being returned.
     */
    protected synchronized void markForPoolRemoval(Object o) {
        ensureInitialized();
        Object remmed = removeObjectFromPool(o);
        if (remmed != null) {
            // It was free, and was just removed
            return;
        }
        /*
         * The object is currently in use, and will be returned later. Mark it
         * for removal when it is finally returned.
         */
        synchronized (_toRemoveOnReturn) {
            _toRemoveOnReturn.put(o, o);
        }
    }

    /**
     * Creates objects until free plus in-use reaches _currentCapacity. A null result or an
     * exception from createObject is skipped, so the pool can end up below capacity while the
     * created count stays exact.
     */
    private final synchronized void growPool(boolean growIfNeeded) {
        // With a load factor of 1 or more the threshold is at or above capacity, so the pool stops
        // growing here.
        if (_currentCapacity <= _maxObjectsBeforeReCreate) {
            // No need to expand this pool, as it is already in a high state to
            // begin with
            return;
        }
        if (growIfNeeded) {
            // Example: with a max of 10, capacity goes 4, 8, 10.
            _currentCapacity = Math.min(_currentCapacity * 2, _maxObjectSize);
        }
        int curSize = 0;
        int numFree;
        synchronized (_freeObjects) {
            numFree = _freeObjects.size();
            _freeObjects.notify();
        }
        int numInUse;
        synchronized (_inUseObjects) {
            numInUse = _inUseObjects.size();
            _inUseObjects.notify();
        }
        curSize = numFree + numInUse;
        int toCreate = _currentCapacity - curSize;
        for (int i = 0; i < toCreate; i++) {
            int input = _numCreatedObjects + 1;
            try {
                Object n = createObject(input);
                if (n != null) {
                    synchronized (_freeObjects) {
                        _freeObjects.put(n, n);
                        _freeObjects.notify();
                    }
                    _numCreatedObjects = input;
                }
            } catch (Exception e) {
                // If there's an exception, eat it so the pool can continue on
                // expanding
            }
        }
        if (_currentCapacity == _maxObjectSize) {
            // At max capacity the threshold is one above any possible in-use count, so later calls
            // return early at the first check.
            _maxObjectsBeforeReCreate = _currentCapacity + 1;
        } else {
            // The cast truncates: 5 * 0.5 = 2.5 gives 2.
            _maxObjectsBeforeReCreate = (int) (_currentCapacity * _loadFactor);
        }
    }

    /**
     * Counts objects created minus those removed, whether free or in use.
     */
    public int getNumObjectsInPool() {
        return _numCreatedObjects;
    }

}
