/*
 * Provides one lazily created resource repository that reads from the test class-path file system
 * and the test properties pool.
 */
package nut.java.portable.lib.common.outer.io;

import nut.java.portable.lib.common.io.core.PropertiesPool;
import nut.java.portable.lib.common.io.filesystem.ClassPathFileSystem;
import nut.java.portable.lib.common.io.resource.core._ConcreteResourceRepo;
import nut.java.portable.reflect.common.Singleton;

@Singleton
public class TestResourceRepo extends _ConcreteResourceRepo {

    private static TestResourceRepo instance;

    private TestResourceRepo() {
        super(ClassPathFileSystem.TEST, PropertiesPool.TEST);
    }

    /**
     * Creates the instance on the first call and returns that same instance afterwards.
     */
    public static TestResourceRepo instance() {
        if (instance == null) {
            instance = new TestResourceRepo();
        }
        return instance;
    }

}
