/*
 * Picks an A/B user id for the current moment from settings the provider supplies. generateABUser
 * builds the candidate ids 0 to n-1 and computes the test window from a start time and a duration
 * in days. Inside the window, bounds included, it returns a random id; outside it, -2; with no
 * ids, -1.
 */
package com.welnero.components;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class WelneRoGenerator {


    protected static int generateABUser(WelneRoProvider provider) {

        int[] userArray = createWelneRoUsers(provider.getAbCount());
        if (userArray == null || userArray.length == 0) {
            return -1;
        }
        Date startDate = new Date(provider.getBeginDate());
        Date endDate = fixEndDate(provider.getBeginDate(), provider.getAbDuration());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        WelneRoProvider.log("ab begin @" + simpleDateFormat.format(startDate));
        WelneRoProvider.log("ab end @" + simpleDateFormat.format(endDate));

        if (endDate == null) {
            return -1;
        }

        Date today = new Date();
        if (!today.before(startDate) && !today.after(endDate)) {

            return userArray[new Random().nextInt(userArray.length)];
        } else {
            return -2;
        }

    }


    private static int[] createWelneRoUsers(int abUserTotal) {

        // Clamps the count to 0..26, so 30 yields ids 0 to 25 and a negative count yields an empty
        // array.
        abUserTotal = Math.max(0, Math.min(abUserTotal, 'Z' - 'A' + 1));
        int[] ret = new int[abUserTotal];
        WelneRoProvider.log("users:");
        for (int i = 0; i < ret.length; i++) {
            ret[i] = i;
            WelneRoProvider.log(i);
        }

        return ret;
    }

    private static Date fixEndDate(long beginDate, long abDurationDays) {


        Calendar calendar = Calendar.getInstance();
        // Adds the days in milliseconds, then truncates to midnight in the default zone: day D at
        // 15:00 plus 2 days ends at D+2 00:00.
        calendar.setTimeInMillis(beginDate + abDurationDays * 24L * 60 * 60 * 1000);
        calendar.set(Calendar.MILLISECOND, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.HOUR_OF_DAY, 0);

        return calendar.getTime();
    }
}
