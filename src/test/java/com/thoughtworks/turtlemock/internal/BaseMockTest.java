/*
 * Tests BaseMock through mockingOperation, the call the mock methods make, and through its
 * assertions. The tests cover scripted answers in order, counting and argument matching,
 * constraints, negative checks, call order, and waiting for a call from another thread. Matched
 * calls are consumed, so the same call is never matched twice.
 */
package com.thoughtworks.turtlemock.internal;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import com.thoughtworks.turtlemock.Executable;
import com.thoughtworks.turtlemock.constraint.ArrayEqConstraint;
import com.thoughtworks.turtlemock.constraint.Constraint;
import com.thoughtworks.turtlemock.constraint.EqConstraint;
import com.thoughtworks.turtlemock.fluapi.Should;

import junit.framework.AssertionFailedError;
import junit.framework.TestCase;

public class BaseMockTest extends TestCase {

    /**
     * JUnit 3 builds a new instance for each test method, so each test starts with an empty mock.
     */
    private BaseMock mock = new BaseMock();

    /**
     * Runs an assertion that must fail and returns its message.
     */
    private abstract static class Failing {
        abstract void run() throws Exception;

        /**
         * Returns the message of the expected failure; if run returns normally, the error thrown
         * after the try makes the test fail.
         */
        String message() throws Exception {
            try {
                run();
            } catch (AssertionFailedError e) {
                return e.getMessage();
            }
            throw new AssertionFailedError("assertion should fail");
        }
    }

    private Object call(String operationName, Object[] params) throws ExpectedException {
        return mock.mockingOperation(operationName, params);
    }

    public void testWillReturnAnswersInOrderThenTheLastKeepsAnswering() throws Exception {
        mock.ifCall("a").willReturn("x");
        mock.ifCall("a").willReturn("y");
        // The entries answer in order, the last keeps answering once they are used up, and an
        // unscripted operation answers null.
        assertEquals("x", call("a", null));
        assertEquals("y", call("a", null));
        assertEquals("y", call("a", null));
        assertNull(call("b", null));

        // Calls from several threads each take a scripted value of their own.
        final Set taken = Collections.synchronizedSet(new HashSet());
        // 4 threads of 1000 calls take the 4000 entries, and 4000 distinct values prove that no
        // entry went to two calls.
        for (int i = 0; i < 4000; i++) {
            mock.ifCall("c").willReturn(new Integer(i));
        }
        Thread[] threads = new Thread[4];
        for (int i = 0; i < threads.length; i++) {
            threads[i] = new Thread() {
                public void run() {
                    for (int j = 0; j < 1000; j++) {
                        try {
                            taken.add(call("c", null));
                        } catch (ExpectedException e) {
                            throw new RuntimeException(e);
                        }
                    }
                }
            };
            threads[i].start();
        }
        for (int i = 0; i < threads.length; i++) {
            // Joining first makes sure every thread has added its values before the count.
            threads[i].join();
        }
        assertEquals(4000, taken.size());
    }

    public void testWillThrowThrowsOnceThenAnswers() throws Exception {
        IllegalStateException thrown = new IllegalStateException();
        mock.ifCall("a").willThrow(thrown);
        try {
            call("a", null);
            fail("should throw");
        } catch (ExpectedException e) {
            assertSame(thrown, e.getCause());
        }
        // The throw entry is used up, and it set no value, so the next call answers null.
        assertNull(call("a", null));
    }

    public void testWillExecuteComputesFromTheArguments() throws Exception {
        mock.ifCall("a").willExecute(new Executable() {
            public Object execute(Object[] vals) {
                return vals[0] + "!";
            }
        });
        assertEquals("x!", call("a", new Object[] {"x"}));
    }

    public void testTimesCountsEveryCallOnce() throws Exception {
        call("a", null);
        call("a", null);
        call("a", null);
        // Three calls and times(4) fail with the count 3; then twice and times(1) consume all
        // three calls.
        assertEquals("expected invoke 4 times, actual was: 3", new Failing() {
            void run() {
                mock.assertDid("a").times(4);
            }
        }.message());
        mock.assertDid("a").twice();
        mock.assertDid("a").times(1);
        // With every call consumed, a bare assertDid fails as if the operation never ran.
        assertEquals("operation a should be invoked, but not", new Failing() {
            void run() {
                mock.assertDid("a");
            }
        }.message());
        assertEquals("operation b should be invoked, but not", new Failing() {
            void run() {
                mock.assertDid("b");
            }
        }.message());
    }

    public void testArgumentsMustMatchInCountAndValue() throws Exception {
        call("a", new Object[] {"1", "x"});
        call("b", new Object[] {null});
        // The size check and each element check are joined by "; ", and element 1 is listed even
        // though it matched.
        assertEquals("param size expected 2, actual was 2; expected 1, actual was 1; expected y, actual was x", new Failing() {
            void run() {
                mock.assertDid("a").with("1", "y");
            }
        }.message());
        // A size mismatch ends the check before the elements, so only the size part is reported.
        assertEquals("param size expected 1, actual was 2", new Failing() {
            void run() {
                mock.assertDid("a").with("1");
            }
        }.message());
        assertEquals("expected param size is 0, actual was 2", new Failing() {
            void run() {
                mock.assertDid("a").noArgs();
            }
        }.message());
        mock.assertDid("a").withArgs(new Object[] {"1", "x"});
        // A lone null matches the recorded null argument.
        mock.assertDid("b").with(null);
        // Each successful check consumed its call, so none are left.
        mock.assertNotDid("a");
        mock.assertNotDid("b");
    }

    public void testConstraints() throws Exception {
        // Four identical calls, one for each successful constraint check below.
        for (int i = 0; i < 4; i++) {
            call("a", new Object[] {"x", "y"});
        }
        call("b", new Object[] {"x", "y"});
        assertEquals("param index(2) out of params size Bounds(2)", new Failing() {
            void run() {
                mock.assertDid("b").withArgConstraint(Should.beAny(), 2);
            }
        }.message());
        // Each constraint's message is joined in order, the passing one included.
        assertEquals("expected x, actual was x; expected z, actual was y", new Failing() {
            void run() {
                mock.assertDid("b").withArgsConstraint(new Constraint[] {new EqConstraint("x"), new EqConstraint("z")});
            }
        }.message());
        mock.assertDid("a").withArgConstraint(new EqConstraint("y"), 1);
        mock.assertDid("a").withFirstArgConstraint(new EqConstraint("x"));
        mock.assertDid("a").withArgsConstraint(new Constraint[] {new EqConstraint("x"), Should.beAny()});
        mock.assertDid("a").withAllArgsConstraint(new ArrayEqConstraint(new Object[] {"x", "y"}));
        mock.assertNotDid("a");
    }

    public void testAssertNotDid() throws Exception {
        // With no calls recorded, both negative checks pass.
        mock.assertDidNothing();
        mock.assertNotDid("a");
        call("a", new Object[] {"x"});
        // Passes because the recorded argument "x" does not match "y".
        mock.assertNotDid("a", new ArrayEqConstraint(new Object[] {"y"}));
        assertEquals("expected invoke a 0 times, actual was: 1", new Failing() {
            void run() {
                mock.assertNotDid("a");
            }
        }.message());
        assertEquals("No operation should be invoked, but did", new Failing() {
            void run() {
                mock.assertDidNothing();
            }
        }.message());
    }

    public void testThenFollowsTheCallOrder() throws Exception {
        call("a", null);
        call("b", null);
        call("c", null);
        // Each then moves on to the next recorded call.
        mock.assertDid("a").then("b").then("c");

        // A new mock so the calls above don't count.
        mock = new BaseMock();
        call("a", null);
        call("b", null);
        // then looks only at the call right after a, and that call is b.
        assertEquals("expected did operation \"a\" and then did operation \"c\", but operation \"b\" after.", new Failing() {
            void run() {
                mock.assertDid("a").then("c");
            }
        }.message());
        // b is the last call, so nothing follows it.
        assertEquals("expected did operation \"b\" and then did operation \"a\", but no operation after.", new Failing() {
            void run() {
                mock.assertDid("b").then("a");
            }
        }.message());
    }

    public void testAssertDidInAnotherThreadWaitsForTheCall() throws Exception {
        // The call comes after a 100 ms delay, so the assertion below has to wait for it.
        new Thread() {
            public void run() {
                try {
                    Thread.sleep(100);
                    call("a", new Object[] {"7"});
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }.start();
        // The limit 5000 outlasts the delay; the failed argument check leaves the call unconsumed,
        // so the next line can still match it.
        assertEquals("param size expected 1, actual was 1; expected 8, actual was 7", new Failing() {
            void run() throws Exception {
                mock.assertDidInAnotherThread("a", 5000).with("8");
            }
        }.message());
        // The call is already recorded, so this form without a limit finds it.
        mock.assertDidInAnotherThread("a").with("7");
        assertEquals("operation b should be invoked, but not", new Failing() {
            void run() throws Exception {
                // b is never called, so the short limit 50 runs out and the check fails.
                mock.assertDidInAnotherThread("b", 50);
            }
        }.message());
    }

    public void testRepeatedCallsAreEachMatchedOnce() throws Exception {
        call("a", new Object[] {"1"});
        call("a", new Object[] {"2"});
        // Consumes the "1" call, so the repeat below fails because only the "2" call is left.
        mock.assertDid("a").with("1");
        new Failing() {
            void run() {
                mock.assertDid("a").with("1");
            }
        }.message();
        mock.assertDid("a").with("2");
        mock.assertNotDid("a");
    }

}
