/*
 * Feeds titles for stations to RadioDeServerMetadataReporter through a RadioDeMetaApi proxy that
 * records each call and returns a response whose error code the test sets. The first test checks
 * that the reporter keeps sending a station's titles until it gets 200, and starts again for a new
 * station. The second test checks that a 200 arriving late for the previous station does not stop
 * reports for the current one.
 */
package de.calteto.player.service;

import static org.junit.Assert.assertEquals;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import de.calteto.android.api.RadioDeMetaApi;
import de.calteto.android.api.Response;
import rx.Observable;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import rx.schedulers.TestScheduler;

@RunWith(RobolectricTestRunner.class)
public class RadioDeServerMetadataReporterTest {
    /**
     * Each API call adds "stationId:title", in call order.
     */
    final List<String> pushed = new ArrayList<>();
    final Response answer = new Response();
    /**
     * A dynamic proxy implements RadioDeMetaApi: any method records its first two arguments and
     * returns the shared answer, whose errorCode the test changes between calls.
     */
    final RadioDeMetaApi api = (RadioDeMetaApi) Proxy.newProxyInstance(getClass().getClassLoader(),
            new Class<?>[]{RadioDeMetaApi.class}, (proxy, method, args) -> {
                pushed.add(args[0] + ":" + args[1]);
                return Observable.just(answer);
            });
    final RadioDeServerMetadataReporter reporter = new RadioDeServerMetadataReporter(api);

    @After
    public void resetHooks() {
        // Clears the scheduler hooks so the replaced io scheduler does not carry over into other
        // tests.
        RxJavaHooks.reset();
    }

    @Test
    public void reportsUntilTheServerAnswers200ForAStationAndAgainForTheNextStation() {
        RxJavaHooks.setOnIOScheduler(io -> Schedulers.immediate()); // the answer arrives before the next title
        answer.errorCode = 404;
        // With an empty title nothing is pushed. City Rain gets 404, so Paper Planes is still sent
        // and gets 200. Slow River for the same station is then dropped, and station 1003 is sent
        // again.
        reporter.sendMetadataToServer(1002, "");
        reporter.sendMetadataToServer(1002, "Mila Stone - City Rain");
        answer.errorCode = 200;
        reporter.sendMetadataToServer(1002, "Kite Club - Paper Planes");
        reporter.sendMetadataToServer(1002, "Anna Bell - Slow River");
        reporter.sendMetadataToServer(1003, "Aurora Lane - Northern Lights");

        assertEquals(List.of("1002:Mila Stone - City Rain", "1002:Kite Club - Paper Planes",
                "1003:Aurora Lane - Northern Lights"), pushed);
    }

    @Test
    public void aLateAnswerForThePreviousStationKeepsReportingTheNext() {
        // A TestScheduler holds the io work until triggerActions runs it.
        TestScheduler io = new TestScheduler();
        RxJavaHooks.setOnIOScheduler(scheduler -> io); // the answers arrive after the switch
        Response ok = new Response();
        ok.errorCode = 200;
        RadioDeServerMetadataReporter reporter = new RadioDeServerMetadataReporter((RadioDeMetaApi) Proxy.newProxyInstance(
                getClass().getClassLoader(), new Class<?>[]{RadioDeMetaApi.class}, (proxy, method, args) -> {
                    pushed.add(args[0] + ":" + args[1]);
                    // Station 1002 gets 200, and every other station gets the shared answer, which
                    // is 404.
                    return Observable.just((Long) args[0] == 1002 ? ok : answer);
                }));
        answer.errorCode = 404;
        reporter.sendMetadataToServer(1002, "Mila Stone - City Rain");
        reporter.sendMetadataToServer(1003, "Aurora Lane - Northern Lights");
        // Runs the pending work: 1002's 200 arrives after the switch to 1003, whose 404 keeps Kite
        // Club being reported.
        io.triggerActions();
        reporter.sendMetadataToServer(1003, "Kite Club - Paper Planes");

        assertEquals(List.of("1002:Mila Stone - City Rain", "1003:Aurora Lane - Northern Lights",
                "1003:Kite Club - Paper Planes"), pushed);
    }
}
