/*
 * Tests the camera calls on the started MainActivity under Robolectric: listing camera infos,
 * binding and unbinding use cases, and reading image planes. Each test checks both the answer and
 * the create messages sent to the script side, which received collects, so repeated calls must
 * reuse ids instead of announcing new objects.
 */
package app.camera;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;

import core.*;
import messaging.StandardCodec;
import provider.CameraProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.ByteBuffer;
import java.util.*;

@RunWith(RobolectricTestRunner.class)
public class CameraApiTest {
    private final MainActivity activity = Robolectric.setupActivity(MainActivity.class);
    private final CameraProvider provider = new CameraProvider(activity);
    /**
     * Registers the provider so the API calls can name it by this id.
     */
    private final Long providerId = activity.instanceManager.addHostCreatedInstance(provider);

    /** The messages the script side receives on a channel. */
    private List<List> received(String channel) {
        // The list fills as messages arrive, so it is read after the calls under test; each
        // message is acknowledged with a null reply.
        List<List> messages = new ArrayList<>();
        new CameraHandler(activity.messenger, channel, StandardCodec.INSTANCE, null).setMessageHandler((message, reply) -> {
            messages.add((List) message);
            reply.reply(null);
        });
        return messages;
    }

    private void addCameras() throws Exception {
        CameraManager manager = activity.getSystemService(CameraManager.class);
        int[] facings = {CameraCharacteristics.LENS_FACING_BACK, CameraCharacteristics.LENS_FACING_FRONT};
        // Camera 0 faces back and camera 1 faces front, which is why binding the front selector
        // lands on id 1.
        for (int i = 0; i < 2; i++) {
            CameraCharacteristics characteristics = ShadowCameraCharacteristics.newCameraCharacteristics();
            shadowOf(characteristics).set(CameraCharacteristics.LENS_FACING, facings[i]);
            shadowOf(manager).addCamera(String.valueOf(i), characteristics);
        }
    }

    @Test
    public void cameraInfosAreListedAndAnnouncedOnce() throws Exception {
        addCameras();
        List<List> created = received("dev.flutter.pigeon.CameraInfoFlutterApi.create");
        List ids = activity.cameraApi.getAvailableCameraInfos(providerId);
        // A second listing returns the same ids, and created shows one message per camera, each
        // holding just its id.
        assertEquals(ids, activity.cameraApi.getAvailableCameraInfos(providerId));
        assertEquals(2, ids.size());
        assertEquals(List.of(List.of(ids.get(0)), List.of(ids.get(1))), created);
    }

    @Test
    public void useCasesBindToTheSelectedCameraAndUnbindOutsideConcurrentMode() throws Exception {
        addCameras();
        List<List> created = received("dev.flutter.pigeon.CameraFlutterApi.create");
        Long front = activity.instanceManager.addHostCreatedInstance(new CameraSelector(CameraCharacteristics.LENS_FACING_FRONT));
        Long preview = activity.instanceManager.addHostCreatedInstance(new UseCase());
        Long capture = activity.instanceManager.addHostCreatedInstance(new UseCase());
        Long camera = activity.cameraApi.bindToLifecycle(providerId, front, List.of(preview, capture));
        // Rebinding with the same selector answers the same camera, and only one camera create
        // message is sent.
        assertEquals(camera, activity.cameraApi.bindToLifecycle(providerId, front, List.of(preview)));
        assertEquals(List.of(List.of(camera)), created);
        assertEquals("1", provider.lifecycleCameraRepository.getLifecycleCameras().get(0).camera.getCameraInfo().cameraId);
        assertTrue(activity.cameraApi.isBound(providerId, preview) && activity.cameraApi.isBound(providerId, capture));

        activity.cameraApi.unbind(providerId, List.of(preview));
        assertFalse(activity.cameraApi.isBound(providerId, preview));
        assertTrue(activity.cameraApi.isBound(providerId, capture));
        activity.cameraApi.unbindAll(providerId);
        assertFalse(activity.cameraApi.isBound(providerId, capture));

        // A handler built from the messenger, instance manager and activity cannot bind and throws
        // IllegalStateException.
        CameraHandler noOwner = new CameraHandler(activity.messenger, activity.instanceManager, activity);
        assertThrows(IllegalStateException.class, () -> noOwner.bindToLifecycle(providerId, front, List.of(preview)));

        // With operating mode 2 set, bind and unbind throw, but unbindAll still works, after which
        // binding succeeds and the coordinator reports mode 1.
        CameraProvider.setOperatingMode(provider, 2);
        assertThrows(UnsupportedOperationException.class, () -> activity.cameraApi.bindToLifecycle(providerId, front, List.of(preview)));
        assertThrows(UnsupportedOperationException.class, () -> activity.cameraApi.unbind(providerId, List.of(preview)));
        activity.cameraApi.unbindAll(providerId);
        activity.cameraApi.bindToLifecycle(providerId, front, List.of(preview));
        assertEquals(1, provider.cameraX.getCameraFactory().coordinator.operatingMode);
    }

    @Test
    public void planesAreAnnouncedOnceWithTheirBytes() {
        List<List> created = received("dev.flutter.pigeon.PlaneProxyFlutterApi.create");
        ImageProxy image = new ImageProxy(new PlaneProxy(ByteBuffer.wrap(new byte[]{1, 2}), 1, 2),
                new PlaneProxy(ByteBuffer.wrap(new byte[]{3}), 2, 4));
        Long imageId = activity.instanceManager.addHostCreatedInstance(image);
        // Two planes give two create messages; the second carries the plane id, its bytes and its
        // two int arguments as Longs, and asking again reuses the ids.
        List planes = activity.imageApi.getPlanes(imageId);
        assertEquals(planes, activity.imageApi.getPlanes(imageId));
        assertEquals(2, created.size());
        assertEquals(planes.get(1), created.get(1).get(0));
        assertArrayEquals(new byte[]{3}, (byte[]) created.get(1).get(1));
        assertEquals(List.of(2L, 4L), created.get(1).subList(2, 4));
    }
}
