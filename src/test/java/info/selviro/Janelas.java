package info.selviro;

import static org.junit.Assert.*;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.WindowEvent;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Acha as janelas pelo título e os componentes pelo texto, e age sobre eles como um usuário. Os
 * diálogos modais bloqueiam quem os abre, por isso os botões são clicados com invokeLater.
 */
class Janelas {

	static final String OK = UIManager.getString("OptionPane.okButtonText");

	// Uma exceção que escapa de um evento das janelas faz o teste falhar em fechaTudo.
	static volatile Throwable excecao;

	static Aprovados abreAprovados() throws Exception {
		return (Aprovados) abre(Aprovados.class);
	}

	// Abre a janela principal desta classe pelo seu main, como o usuário a abre.
	static Window abre(Class<?> classe) throws Exception {
		excecao = null;
		Thread.setDefaultUncaughtExceptionHandler((t, e) -> excecao = e);
		classe.getMethod("main", String[].class).invoke(null, (Object) new String[0]);
		return janela("Aprovados");
	}

	// O Adaptador é aberto como o programa o abre: Vestibular › Adicionar › Adaptador.
	static Window abreAdaptador(Container a) {
		clica(a, "Adicionar", 1);
		responde("Forma para adicionar", "Adaptador");
		return janela("Adaptador");
	}

	// A janela com este título que está na tela, ou null.
	static Window acha(String titulo) {
		for (Window w : Window.getWindows()) {
			String nome = w instanceof Frame ? ((Frame) w).getTitle()
					: w instanceof Dialog ? ((Dialog) w).getTitle() : null;
			if (w.isShowing() && titulo.equals(nome))
				return w;
		}
		return null;
	}

	// Espera até que uma janela com este título esteja na tela.
	static Window janela(String titulo) {
		for (int t = 0; t < 400; t++) {
			Window w = acha(titulo);
			if (w != null)
				return w;
			pausa();
		}
		throw new AssertionError("a janela não apareceu: " + titulo);
	}

	static <T extends Component> List<T> todos(Container c, Class<T> tipo) {
		List<T> lista = new ArrayList<T>();
		for (Component filho : c.getComponents()) {
			if (tipo.isInstance(filho))
				lista.add(tipo.cast(filho));
			if (filho instanceof Container)
				lista.addAll(todos((Container) filho, tipo));
		}
		return lista;
	}

	static <T extends Component> T um(Container c, Class<T> tipo, int n) {
		return todos(c, tipo).get(n);
	}

	// O n-ésimo botão (ou caixa de opção) com este texto.
	static AbstractButton botao(Container c, String texto, int n) {
		List<AbstractButton> lista = new ArrayList<AbstractButton>();
		for (AbstractButton b : todos(c, AbstractButton.class))
			if (texto.equals(b.getText()))
				lista.add(b);
		return lista.get(n);
	}

	static void clica(Container c, String texto) {
		clica(c, texto, 0);
	}

	static void clica(Container c, String texto, int n) {
		SwingUtilities.invokeLater(botao(c, texto, n)::doClick);
	}

	static void escreve(JTextComponent campo, String texto) throws Exception {
		SwingUtilities.invokeAndWait(() -> campo.setText(texto));
	}

	// Clica um botão da janela e espera que ela se feche.
	static void responde(String titulo, String botao) {
		Window w = janela(titulo);
		clica(w, botao);
		while (w.isShowing())
			pausa();
	}

	// Lê a mensagem de um JOptionPane e o fecha com OK.
	static String mensagem(String titulo) {
		String texto = um(janela(titulo), JOptionPane.class, 0).getMessage().toString();
		responde(titulo, OK);
		return texto;
	}

	// Digita o texto no campo da janela e confirma.
	static void digita(String titulo, String texto, String botao) throws Exception {
		escreve(um(janela(titulo), JTextComponent.class, 0), texto);
		responde(titulo, botao);
	}

	// O JTextSave: o texto é digitado e salvo com "Salvar!".
	static void salvaTexto(String texto) throws Exception {
		digita("JTextSave", texto, "Salvar!");
	}

	// Fecha a janela pelo botão de fechar da barra de título.
	static void fecha(String titulo) {
		Window w = janela(titulo);
		SwingUtilities.invokeLater(() -> w.dispatchEvent(new WindowEvent(w, WindowEvent.WINDOW_CLOSING)));
		while (w.isShowing())
			pausa();
	}

	// Grava os dois arquivos, informa-os nos campos Escola e Vestibular e clica em Iniciar!.
	static void preenche(Container janela, String escola, String vestibular) throws Exception {
		grava("escola_teste.txt", escola);
		grava("vestibular_teste.txt", vestibular);
		escreve(um(janela, JTextComponent.class, 0), "escola_teste.txt");
		escreve(um(janela, JTextComponent.class, 1), "vestibular_teste.txt");
		clica(janela, "Iniciar!");
	}

	// No Adaptador: marca Separador, visualiza, informa os cursos e devolve a prévia.
	static String visualizaComSeparador(Window adaptador, String cursos) throws Exception {
		SwingUtilities.invokeAndWait(um(adaptador, JCheckBox.class, 1)::doClick);
		clica(adaptador, "Visualizar");
		mensagem("Base de cursos");
		salvaTexto(cursos);
		mensagem("Arquivo criado");
		return texto(adaptador);
	}

	// Iniciar! sem o vestibular e depois sem a escola: só os erros 1 e 3, e nada é listado.
	static void iniciaSemOsArquivos(Container janela) throws Exception {
		clica(janela, "Iniciar!");
		assertTrue(mensagem("Ops...").endsWith("CÓDIGO DE ERRO: 1"));
		grava("vestibular_teste.txt", "ANA LIMA - DIREITO");
		escreve(um(janela, JTextComponent.class, 1), "vestibular_teste.txt");
		clica(janela, "Iniciar!");
		assertTrue(mensagem("Ops...").endsWith("CÓDIGO DE ERRO: 3"));
		assertEquals("", texto(janela));
	}

	// Espera que os eventos já enfileirados terminem e devolve o texto da área.
	static String texto(Container c) throws Exception {
		SwingUtilities.invokeAndWait(() -> { });
		return um(c, JTextArea.class, 0).getText();
	}

	static void grava(String arquivo, String texto) throws Exception {
		Files.write(new File(arquivo).toPath(), texto.getBytes(StandardCharsets.UTF_8));
	}

	static String le(String arquivo) throws Exception {
		return new String(Files.readAllBytes(new File(arquivo).toPath()), StandardCharsets.UTF_8);
	}

	// Fecha o que um teste deixou aberto.
	static void fechaTudo() throws Exception {
		for (Window w : Window.getWindows())
			SwingUtilities.invokeAndWait(w::dispose);
		SwingUtilities.invokeAndWait(() -> { });
		if (excecao != null)
			throw new AssertionError("exceção numa janela", excecao);
	}

	static void pausa() {
		try {
			Thread.sleep(25);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}
}
