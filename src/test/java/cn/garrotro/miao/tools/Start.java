package cn.garrotro.miao.tools;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The start command (not a test): starts stubs/server, runs the program under Robolectric from
 * AppContext and AppStartActivity on a 1080x1920 phone (StartRun's qualifiers), following its timers and redirects,
 * and takes typed steps.
 * Arguments: a file of steps, "-" for standard input, or the steps themselves joined by ';'.
 * Steps, one a line: click id NAME | click text TEXT | tap id NAME | tap text TEXT (a finger's down and up at the view's
 * centre) | tap X Y (at that point of the screen) | drag NAME DX DY (a finger from the view's centre DX, DY screen pixels on) | type NAME TEXT (NAME an id or #N, the Nth edit field) |
 * key NAME (the keyboard's action key in the field) | wheel N VALUE (the Nth wheel to the entry VALUE, or +STEPS/-STEPS)
 * | code NAME MOBILE (types the SMS code the stand-in server sent to the mobile) | swipe left|right NAME | steps N (the phone is carried N steps on: its step counter counts them) | back | wait SECONDS | print (with the
 * toast still showing) | png FILE | allow (the phone's permission dialog's 允许 for what the screen asked).
 */
public final class Start {
    public static void main(String[] args) throws Exception {
        String steps;
        if (args.length == 0) {
            steps = "wait 4;print";
        } else if ("-".equals(args[0])) {
            steps = new String(System.in.readAllBytes(), StandardCharsets.UTF_8);
        } else if (Files.isRegularFile(Paths.get(args[0]))) {
            steps = new String(Files.readAllBytes(Paths.get(args[0])), StandardCharsets.UTF_8);
        } else {
            steps = String.join(" ", args);
        }
        System.setProperty("start.steps", steps);
        Result r = new JUnitCore().run(StartRun.class);
        for (Failure f : r.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(r.wasSuccessful() ? 0 : 1);
    }
}
