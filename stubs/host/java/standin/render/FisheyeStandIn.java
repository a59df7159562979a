package standin.render;

import java.nio.charset.StandardCharsets;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the native fisheye renderer library galvotra_fisheye (a renderer: not rebuilt). The shadows in
 * {@link FisheyeShadows} hand each native call here. It keeps what the library and its GL context would keep:
 * programs built from the shader sources it hands out (with their uniforms and attributes), textures holding the
 * planes uploaded into them, meshes built for the asked frame size and lens radius, and the draws, each with the
 * matrix, program, mesh and textures it used or the reason it could not draw. It measures the lens circle from a
 * frame's luma. It makes no pixels.
 */
public final class FisheyeStandIn {
    /** Luma above which a pixel counts as inside the lens circle. */
    static final int LIT = 32;
    /** Rings and segments of every mesh. */
    public static final int RINGS = 16;
    public static final int SEGMENTS = 32;
    private static final int KEPT_DRAWS = 64;

    /** The shader sources it hands out: opaque to everyone else, it knows which program they make. */
    static final byte[] VERTEX = "standin:vertex".getBytes(StandardCharsets.US_ASCII);
    static final byte[] FRAGMENT_YUV = "standin:fragment-yuv".getBytes(StandardCharsets.US_ASCII);
    static final byte[] FRAGMENT_MP4 = "standin:fragment-mp4".getBytes(StandardCharsets.US_ASCII);
    private static final List<String> ATTRIBUTES = Arrays.asList("a_position", "a_texCoord");
    private static final List<String> YUV_UNIFORMS = Arrays.asList("u_mvpMatrix", "u_text_y", "u_text_u", "u_text_v");
    private static final List<String> MP4_UNIFORMS = Arrays.asList("u_mvpMatrix", "u_image");

    private static final FisheyeStandIn INSTANCE = new FisheyeStandIn();

    public static FisheyeStandIn get() {
        return INSTANCE;
    }

    /** A linked program and the locations of its uniforms and attributes (list positions). */
    public static final class Program {
        public final int id;
        public final boolean yuv;
        final List<String> uniforms;

        Program(int id, boolean yuv) {
            this.id = id;
            this.yuv = yuv;
            this.uniforms = yuv ? YUV_UNIFORMS : MP4_UNIFORMS;
        }

        int location(String name, int type) {
            return type == 0 ? uniforms.indexOf(name) : ATTRIBUTES.indexOf(name);
        }
    }

    /** What a texture holds after an upload (an external texture holds what its SurfaceTexture gets). */
    public static final class Texture {
        public final int id;
        public final int width;
        public final int height;
        public final byte[] pixels;

        Texture(int id, int width, int height, byte[] pixels) {
            this.id = id;
            this.width = width;
            this.height = height;
            this.pixels = pixels;
        }
    }

    /** A mesh as built: xyz vertices, uv texture coordinates, triangle indices. */
    public static final class Mesh {
        public final long handle;
        public final boolean dome;
        public final int frameWidth;
        public final int frameHeight;
        public final int radius;
        public final float[] vertices;
        public final float[] texCoords;
        public final short[] indices;

        Mesh(long handle, boolean dome, int frameWidth, int frameHeight, int radius) {
            this.handle = handle;
            this.dome = dome;
            this.frameWidth = frameWidth;
            this.frameHeight = frameHeight;
            this.radius = radius;
            int count = (RINGS + 1) * (SEGMENTS + 1);
            vertices = new float[count * 3];
            texCoords = new float[count * 2];
            indices = new short[RINGS * SEGMENTS * 6];
        }
    }

    /** One draw call: what it drew with, or why nothing was drawn. */
    public static final class Draw {
        public final Program program;
        public final Mesh mesh;
        public final float[] mvp;
        public final Texture[] textures;
        public final String error;

        Draw(Program program, Mesh mesh, float[] mvp, Texture[] textures, String error) {
            this.program = program;
            this.mesh = mesh;
            this.mvp = mvp;
            this.textures = textures;
            this.error = error;
        }
    }

    private final Map<Integer, Program> programs = new HashMap<>();
    private final Map<Integer, Texture> textures = new HashMap<>();
    private final Map<Long, Mesh> meshes = new HashMap<>();
    private final Deque<Draw> draws = new ArrayDeque<>();
    private int nextName = 1;
    private long nextMesh = 1;

    private FisheyeStandIn() {
    }

    /** Forgets everything, as a fresh process would have. */
    public synchronized void reset() {
        programs.clear();
        textures.clear();
        meshes.clear();
        draws.clear();
    }

    public synchronized List<Draw> draws() {
        return new ArrayList<>(draws);
    }

    public synchronized Draw lastDraw() {
        return draws.peekLast();
    }

    public synchronized Mesh mesh(long handle) {
        return meshes.get(handle);
    }

    synchronized int buildProgram(byte[] vertex, byte[] fragment) {
        if (!Arrays.equals(vertex, VERTEX)) return 0;
        boolean yuv = Arrays.equals(fragment, FRAGMENT_YUV);
        if (!yuv && !Arrays.equals(fragment, FRAGMENT_MP4)) return 0;
        Program program = new Program(nextName++, yuv);
        programs.put(program.id, program);
        return program.id;
    }

    synchronized int findHandle(int program, String name, int type) {
        Program p = programs.get(program);
        return p == null || name == null ? -1 : p.location(name, type);
    }

    /** Uploads w*h bytes of a plane into the texture, or into a new one when it is -1 or unknown. */
    synchronized int upload(int texture, int w, int h, byte[] plane) {
        int id = textures.containsKey(texture) ? texture : nextName++;
        byte[] pixels = plane == null ? new byte[0] : Arrays.copyOf(plane, Math.min(plane.length, Math.max(0, w * h)));
        textures.put(id, new Texture(id, w, h, pixels));
        return id;
    }

    synchronized int externalTexture() {
        int id = nextName++;
        textures.put(id, new Texture(id, 0, 0, new byte[0]));
        return id;
    }

    /**
     * A dome: a hemisphere (polar angle 0..fov degrees, looking down -y) whose texture coordinates map the
     * angle from the centre linearly onto the lens circle of the given radius in the middle of the frame.
     */
    synchronized Mesh buildDome(float fov, int w, int h, int radius) {
        Mesh mesh = new Mesh(nextMesh++, true, w, h, radius);
        for (int i = 0; i <= RINGS; i++) {
            double theta = Math.toRadians(fov) * i / RINGS;
            float r = radius * (float) i / RINGS;
            for (int j = 0; j <= SEGMENTS; j++) {
                double phi = 2 * Math.PI * j / SEGMENTS;
                put(mesh, i, j, Math.sin(theta) * Math.cos(phi), -Math.cos(theta), Math.sin(theta) * Math.sin(phi),
                        (w / 2f + r * (float) Math.cos(phi)) / w, (h / 2f + r * (float) Math.sin(phi)) / h);
            }
        }
        return keep(mesh);
    }

    /** A ball: a sphere with the whole frame wrapped around it (longitude to u, latitude to v). */
    synchronized Mesh buildBall(int w, int h) {
        Mesh mesh = new Mesh(nextMesh++, false, w, h, 0);
        for (int i = 0; i <= RINGS; i++) {
            double theta = Math.PI * i / RINGS;
            for (int j = 0; j <= SEGMENTS; j++) {
                double phi = 2 * Math.PI * j / SEGMENTS;
                put(mesh, i, j, Math.sin(theta) * Math.cos(phi), Math.cos(theta), Math.sin(theta) * Math.sin(phi),
                        (float) j / SEGMENTS, (float) i / RINGS);
            }
        }
        return keep(mesh);
    }

    private static void put(Mesh mesh, int ring, int segment, double x, double y, double z, float u, float v) {
        int n = ring * (SEGMENTS + 1) + segment;
        mesh.vertices[n * 3] = (float) x;
        mesh.vertices[n * 3 + 1] = (float) y;
        mesh.vertices[n * 3 + 2] = (float) z;
        mesh.texCoords[n * 2] = u;
        mesh.texCoords[n * 2 + 1] = v;
        if (ring < RINGS && segment < SEGMENTS) {
            int k = (ring * SEGMENTS + segment) * 6;
            short a = (short) n;
            short b = (short) (n + SEGMENTS + 1);
            mesh.indices[k] = a;
            mesh.indices[k + 1] = b;
            mesh.indices[k + 2] = (short) (a + 1);
            mesh.indices[k + 3] = (short) (a + 1);
            mesh.indices[k + 4] = b;
            mesh.indices[k + 5] = (short) (b + 1);
        }
    }

    private Mesh keep(Mesh mesh) {
        meshes.put(mesh.handle, mesh);
        return mesh;
    }

    /** Frees the mesh of the handle (0 and unknown handles: nothing). */
    synchronized void free(long handle) {
        meshes.remove(handle);
    }

    /** The library's cache: the meshes it built. */
    synchronized void freeCache() {
        meshes.clear();
    }

    /** Half the larger side of the box around the lit luma pixels; 0 when nothing is lit. */
    static int measureRadius(byte[] y, int w, int h) {
        if (y == null || w <= 0 || h <= 0 || y.length < w * h) return 0;
        int left = w, right = -1, top = h, bottom = -1;
        for (int row = 0; row < h; row++) {
            for (int col = 0; col < w; col++) {
                if ((y[row * w + col] & 0xff) > LIT) {
                    left = Math.min(left, col);
                    right = Math.max(right, col);
                    top = Math.min(top, row);
                    bottom = Math.max(bottom, row);
                }
            }
        }
        return right < 0 ? 0 : Math.max(right - left + 1, bottom - top + 1) / 2;
    }

    /** A draw of a mesh with a YUV program (planes y, u, v) or an MP4 one (one external texture). */
    synchronized void draw(long meshHandle, int programId, float[] mvp, float[] vertices, float[] texCoords,
                           short[] indices, String[] names, int[] handles, int[] textureIds) {
        Program program = programs.get(programId);
        Mesh mesh = meshes.get(meshHandle);
        Texture[] used = new Texture[textureIds.length];
        String error = null;
        if (program == null) {
            error = "no program " + programId;
        } else if (mesh == null) {
            error = "no mesh " + meshHandle;
        } else if (!Arrays.equals(vertices, mesh.vertices) || !Arrays.equals(texCoords, mesh.texCoords)
                || !Arrays.equals(indices, mesh.indices)) {
            error = "arrays are not those of mesh " + meshHandle;
        } else if (mvp == null || mvp.length != 16) {
            error = "no 4x4 matrix";
        } else {
            for (int i = 0; i < names.length && error == null; i++) {
                int expected = program.location(names[i], ATTRIBUTES.contains(names[i]) ? 1 : 0);
                if (expected < 0 || handles[i] != expected) error = names[i] + " at " + handles[i] + ", not " + expected;
            }
            for (int i = 0; i < textureIds.length && error == null; i++) {
                used[i] = textures.get(textureIds[i]);
                if (used[i] == null) error = "no texture " + textureIds[i];
            }
        }
        draws.addLast(new Draw(program, mesh, mvp == null ? null : mvp.clone(), used, error));
        while (draws.size() > KEPT_DRAWS) draws.removeFirst();
    }
}
