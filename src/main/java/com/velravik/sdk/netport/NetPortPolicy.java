/*
 * Chooses which port to try next from a candidate list. select keeps the last port when it is
 * still a candidate; otherwise it applies the constant's rule. Sequence takes the first entry,
 * Random takes a random entry, and Optimized takes the first entry after reordering the list by
 * the shared cache's usable and failed history.
 */
package com.velravik.sdk.netport;

import java.util.List;
import java.util.Random;

public enum NetPortPolicy {

    Sequence(0),
    Random(1),
    Optimized(2);

    private final int mNumPolicy;
    /**
     * Created on the first random pick and held per enum constant, so all callers of Random share
     * one generator.
     */
    private Random mRandom;

    NetPortPolicy(int numPolicy) {
        this.mNumPolicy = numPolicy;
    }

    private boolean isListEmpty(List<?> list) {
        return NetPortUtil.isListEmpty(list);
    }

    private int optimizedSelect(String ssid, List<Integer> ports) {
        NetPortCache cache = NetPortCache.get();
        List<Integer> usablePorts = cache.getUsablePorts(ssid); // 可用端口
        List<Integer> failedPorts = cache.getFailedPorts(ssid); // 不可用端口
        // sort reorders the passed list in place, so the caller's candidate list changes as well.
        List<Integer> sort = sort(ports, usablePorts, failedPorts);
        return sequenceSelect(ssid, sort);
    }

    private int randomSelect(String ssid, List<Integer> ports) {
        if (mRandom == null) {
            mRandom = new Random();
        }
        return ports.get(mRandom.nextInt(ports.size()));
    }

    private int sequenceSelect(String ssid, List<Integer> ports) {
        return ports != null && !ports.isEmpty() ? ports.get(0) : NetPortManager.ERROR_PORT;
    }

    /**
     * Failed ports are moved to the end first. Usable ports are then each inserted at index 0 in
     * turn, so the last usable port processed ends up first. Example: ports [80, 443, 8080] with
     * failed [80] and usable [8080, 443] gives [443, 8080, 80]. Removal is by index so an int is
     * not mistaken for an index.
     */
    private List<Integer> sort(List<Integer> ports, List<Integer> usablePorts, List<Integer> failedPorts) {
        if (!isListEmpty(ports)) {
            if (!isListEmpty(failedPorts)) {
                for (int p : failedPorts) {
                    int indexOfPort = ports.indexOf(p);
                    if (indexOfPort != -1) {
                        ports.remove(indexOfPort);
                        ports.add(p);
                    }
                }
            }
            if (!isListEmpty(usablePorts)) {
                for (int p : usablePorts) {
                    int indexOfPort = ports.indexOf(p);
                    if (indexOfPort != -1) {
                        ports.remove(indexOfPort);
                        ports.add(0, p);
                    }
                }
            }
        }
        return ports;
    }

    public int select(String ssid, List<Integer> ports, int lastPort) {
        int port;
        if (isListEmpty(ports)) {
            port = NetPortManager.ERROR_PORT;
        } else if (ports.size() == 1) {
            port = ports.get(0);
        } else {
            // A lastPort still in the list wins over the policy, so the policy runs only once that
            // port has been removed or was never a candidate.
            int indexOfPort = ports.indexOf(lastPort);
            if (indexOfPort != -1) {
                port = lastPort;
            } else {
                // Switches on the stored number rather than the constant; any other number falls
                // back to sequence selection.
                switch (mNumPolicy) {
                    case 0:
                        port = sequenceSelect(ssid, ports);
                        break;
                    case 1:
                        port = randomSelect(ssid, ports);
                        break;
                    case 2:
                        port = optimizedSelect(ssid, ports);
                        break;
                    default:
                        port = sequenceSelect(ssid, ports);
                        break;
                }
            }
        }
        return port;
    }
}
