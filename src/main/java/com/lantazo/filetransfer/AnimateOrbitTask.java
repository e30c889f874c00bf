/*
 * Moves four small orbit views around a centre point on a repeating timer. Each run wraps four
 * angle fields held on the fragment, advances each angle by the fragment's angleStep plus a
 * per-view extra, turns it into a position with computePosition, and places the view there. The
 * angles live on the fragment, so a reposted task resumes where the previous one stopped.
 */
package com.lantazo.filetransfer;

/**
 * Animates orbiting circles around the user profile circle.
 * Reschedules itself via orbitHandler.
 */
class AnimateOrbitTask implements Runnable {
    final ReceiverListFragment fragment;

    AnimateOrbitTask(ReceiverListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // Wrap each angle after a full turn (2 * PI)
        if (fragment.baseAngle >= 6.2832) {
            fragment.baseAngle = 0;
        }
        if (fragment.maxAngle >= 6.2832) {
            fragment.maxAngle = 0;
        }
        if (fragment.halfPi >= 6.2832) {
            fragment.halfPi = 0;
        }
        if (fragment.pi >= 6.2832) {
            fragment.pi = 0;
        }

        // Inner orbit at twice the fragment radius. The assignment stores the advanced angle back
        // into baseAngle before it is used, so the angle grows by angleStep on each tick.
        ReceiverListFragment.Position pos1 = fragment.computePosition(
                fragment.centerX, fragment.centerY,
                fragment.radius * 2,
                (fragment.baseAngle = fragment.angleStep + fragment.baseAngle));
        fragment.pulseViewD.setX(pos1.posX - 10);
        fragment.pulseViewD.setY(pos1.posY - 10);
        fragment.pulseViewD.postInvalidate();

        // Same inner orbit, but 0.017 is added to the step each tick, so circleZ moves slightly
        // faster than pulseViewD and pulls ahead of it.
        ReceiverListFragment.Position pos2 = fragment.computePosition(
                fragment.centerX, fragment.centerY,
                fragment.radius * 2,
                (fragment.maxAngle = fragment.angleStep + 0.017 + fragment.maxAngle));
        fragment.circleZ.setX(pos2.posX - 5);
        fragment.circleZ.setY(pos2.posY - 5);
        fragment.circleZ.postInvalidate();

        // Outer orbit at three times the radius. The += form gives the same result as the explicit
        // assignments used for the other angles.
        ReceiverListFragment.Position pos3 = fragment.computePosition(
                fragment.centerX, fragment.centerY,
                fragment.radius * 3,
                (fragment.halfPi += fragment.angleStep + 0.0028));
        fragment.circleY.setX(pos3.posX - 10);
        fragment.circleY.setY(pos3.posY - 10);
        fragment.circleY.postInvalidate();

        ReceiverListFragment.Position pos4 = fragment.computePosition(
                fragment.centerX, fragment.centerY,
                fragment.radius * 3,
                (fragment.pi = fragment.angleStep + 0.0124 + fragment.pi));
        fragment.circleX.setX(pos4.posX - 5);
        fragment.circleX.setY(pos4.posY - 5);
        fragment.circleX.postInvalidate();

        // Reschedules itself every 7 ms until the callback is removed from orbitHandler.
        fragment.orbitHandler.postDelayed(this, 7L);
    }
}
