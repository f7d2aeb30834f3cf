package com.lorbera.sell_copnays_yementelphone;

import android.content.Context;
import android.widget.Toast;

import com.google.firebase.auth.FirebaseAuth;

/**
 * Adds points to the stored total only when user.getUid() gives a non-null id. Any failure, such as
 * stored text that is not a number, is ignored and no toast is shown.
 */
public class PointsAwarder {
    MainActivity mainActivity;

    PointDbHelper pointsStore;
    SessionHelper settings ;
    private static String userId;
    static com.google.firebase.auth.FirebaseUser user ;

    public PointsAwarder(Context context, int points) {

        try {

            pointsStore = new PointDbHelper(context);
            settings = new SessionHelper(context);
            user = FirebaseAuth.getInstance().getCurrentUser();
            userId = user.getUid();

            if (userId != null) {

                mainActivity = new MainActivity();
                String currentPoints = pointsStore.getPoints();
                // Points are stored as text: stored "5" with points 3 becomes "8", written back to
                // row 1; with no row yet the count starts at 0.
                int sum = (currentPoints == null ? 0 : Integer.parseInt(currentPoints)) + points;
                currentPoints = String.valueOf(sum);
                pointsStore.updatePoints(1, currentPoints);
                Toast.makeText(
                        context,
                        " تم اضافة " + points + "  نقاط لحسابك",
                        Toast.LENGTH_SHORT).show();

            }
        } catch (Exception e) {
        }
    }
}
